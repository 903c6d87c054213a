/*
 * Runs one page fetch off the main thread and reports it through a Listener. The key or URL in
 * params[0] becomes a page address, XinLang.getYunShi downloads and parses it, and the result is
 * published as progress. The host sees ST_OnBegain, then ST_OnItemRdy, then ST_OnFinished, all on
 * the main thread. The progress message is posted before the result, so the fortune is stored
 * before the finish callback reads it.
 */
package com.example.useflashlight.xingzuo;

import android.os.AsyncTask;

/**
 * Params are the sign name or a full URL, plus the index as a decimal string; it publishes one
 * YunShi, or null when the fetch fails, and always finishes with result 1.
 */
public class SearchTask extends AsyncTask<String, Object, Integer> {

    public interface Listener {
        public void ST_OnBegain();

        public void ST_OnItemRdy(YunShi ys);

        public void ST_OnFinished(int resultcode);
    }

    /**
     * Must be non-null, because onPreExecute and the other callbacks call it without a check.
     */
    private Listener listener;

    public SearchTask(Listener l) {
        listener = l;
    }

    /*
    * onPreExecute()
在主线程执行，在执行异步任务之前被调用，可以在该方法中做一些准备工作，如在界面上显示一个进度条。
    * */
    @Override
    protected void onPreExecute() {
        listener.ST_OnBegain();
        super.onPreExecute();
    }

    /*
    * doInBackground(Params...params)
在onPreExecute()完成后在后台线程执行，用于执行较为耗时的操作。在执行过程中可以调用publishProgress(Progress…values)来更新进度信息。-----》onProgressUpdate()方法中
    * */
    @Override
    protected Integer doInBackground(String... params) {
        String xingzuo = params[0];
        String index = params[1];
        String url = "";
        // Only an exact lowercase key selects a URL. An unknown key leaves url at its empty
        // initial value, which getYunShi cannot open as a URL, so the published result is null.
        if (!xingzuo.startsWith("http://")) {
            if ("baiyang".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.BAIYANG);
            }
            if ("chunv".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.CHUNV);
            }
            if ("jinniu".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.JINNIU);
            }
            if ("juxie".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.JUXIE);
            }
            if ("mojie".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.MOJIE);
            }
            if ("sheshou".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.SHESHOU);
            }
            if ("shizi".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.SHIZI);
            }
            if ("shuangyu".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.SHUANGYU);
            }
            if ("shuangzi".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.SHUANGZI);
            }
            if ("shuiping".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.SHUIPING);
            }
            if ("tianping".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.TIANPING);
            }
            if ("tianxie".equals(xingzuo)) {
                url = LinkHelper.getTodayUrl(Constants.TIANXIE);
            }

        } else {
            url = xingzuo;
        }
        // index is parsed only inside getYunShi, to build the next-day link; a non-numeric index
        // makes that parse throw, and the result is null.
        YunShi yunshi = XinLang.getYunShi(url, index);
        publishProgress(yunshi);
        return 1;
    }

    /*
    * onProgressUpdate(Progress… values)
在主线程执行，在调用publishProgress(Progress…values)时此方法被执行，直接将进度信息更新到UI组件上。
    * */

    @Override
    protected void onProgressUpdate(Object... values) {
        // doInBackground publishes exactly one value, so values[0] is the only element.
        YunShi ys = (YunShi) values[0];
        listener.ST_OnItemRdy(ys);
        super.onProgressUpdate(values);
    }

    /*
    * onPostExecute(Result result)
此方法在主线程执行，任务执行的结果作为此方法的参数返回，可以在这里使用doInBackground 得到的结果处理操作UI。
    * */
    @Override
    protected void onPostExecute(Integer result) {
        listener.ST_OnFinished(result);
        super.onPostExecute(result);
    }

}
/*
AsyncTask<Params, Progress, Result>：

参数一：Params，调用execute传入的参数，这里是String类型
参数二：Progress，onProgressUpdate(Progress... values)的参数类型，这里是Object
参数三：Result，doInBackground的返回类型，这里是Integer
 */
