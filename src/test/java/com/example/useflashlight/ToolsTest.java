/*
 * Robolectric tests of the tools tab and the flashlight, party-light and alarm screens it opens.
 * Each test launches the home screen through Host and clicks tab 1, so the tools buttons exist
 * before they are clicked. Screens are built from the intents those buttons queue. The torch state
 * is read from the shadow CameraManager for camera "0", which Host.setUp registers with a flash.
 */
package com.example.useflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.example.useflashlight.wallpaper.FlashLightActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private Activity home;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // Child 1 of the tab bar is the tools page; the buttons used below live in its layout.
        home = Host.launch();
        ((ViewGroup) home.findViewById(R.id.tab_home)).getChildAt(1).performClick();
    }

    @After
    public void tearDown() {
        Host.tearDown();
    }

    private boolean torch() {
        return shadowOf(home.getSystemService(CameraManager.class)).getTorchMode("0");
    }

    private Intent open(int button) {
        home.findViewById(button).performClick();
        // getNextStartedActivity removes the intent from the queue, so each call of open returns
        // the intent of its own click.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void toolsPageOpensTheThreeScreens() {
        assertEquals(FlashLightActivity.class.getName(), open(R.id.btn_flashlight).getComponent().getClassName());
        assertEquals(KtvActivity.class.getName(), open(R.id.btn_ktv).getComponent().getClassName());
        assertEquals(EmergencyActivity2.class.getName(), open(R.id.btn_emergency).getComponent().getClassName());
    }

    @Test
    public void flashlightSwitchesTheTorchAndThePartyLightTurnsItOff() {
        // The screen is built from the intent the button queued, so it starts exactly as the
        // button would start it.
        ActivityController<FlashLightActivity> flash = Robolectric.buildActivity(FlashLightActivity.class, open(R.id.btn_flashlight)).setup();
        CompoundButton flashSwitch = flash.get().findViewById(R.id.flash_switch);
        flashSwitch.performClick();
        assertTrue(torch());
        flashSwitch.performClick();
        assertFalse(torch());
        // The third click leaves the torch on, so something else must turn it off in the steps
        // that follow.
        flashSwitch.performClick();
        // After the party light has run and been destroyed, both the torch and the flashlight's
        // switch must be off. That is the state FlashFragment's SosToFlashInfo handling produces.
        ActivityController<KtvActivity> ktv = Robolectric.buildActivity(KtvActivity.class).setup();
        ktv.pause().stop().destroy();
        assertFalse(torch());
        assertFalse(flashSwitch.isChecked());
        // After recreate, the restored fragment must be the only one, with no second fragment
        // added on top of it.
        assertEquals(1, flash.recreate().get().getSupportFragmentManager().getFragments().size());
        flash.pause().stop().destroy();
    }

    @Test
    public void partyLightBlinksTheTorchAndChangesColour() {
        ActivityController<KtvActivity> controller = Robolectric.buildActivity(KtvActivity.class, open(R.id.btn_ktv)).setup();
        KtvActivity ktv = controller.get();
        // A window brightness of 1.0 is full brightness.
        assertEquals(1.0f, ktv.getWindow().getAttributes().screenBrightness, 0f);
        assertNotNull(ktv.findViewById(R.id.ktv_light).getAnimation());
        View root = ktv.findViewById(R.id.ktv_root_layout);
        int colour = ((ColorDrawable) root.getBackground()).getColor();
        // With the looper's virtual clock advanced 300 ms at a time, the torch must read on, then
        // off, then on. By then the background colour must differ from the first one.
        assertTrue(torch());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(torch());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(torch());
        assertNotEquals(colour, ((ColorDrawable) root.getBackground()).getColor());
        controller.pause().stop().destroy();
    }

    private static int image(ImageView view) {
        // getCreatedFromResId gives the resource a drawable was made from, so images are compared
        // by resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void alarmAlternatesTheLightsWithALoopingBeep() throws Exception {
        ActivityController<EmergencyActivity2> controller = Robolectric.buildActivity(EmergencyActivity2.class, open(R.id.btn_emergency)).setup();
        EmergencyActivity2 alarm = controller.get();
        ImageView left = alarm.findViewById(R.id.w_warning1);
        ImageView right = alarm.findViewById(R.id.w_warning2);
        // waitUntil keeps idling the main looper until the light changes posted from other threads
        // arrive. At each step the two lights must be in opposite states.
        Host.waitUntil(() -> image(left) == R.mipmap.w_warning_light_on);
        assertEquals(R.mipmap.w_warning_light_off, image(right));
        Host.waitUntil(() -> image(right) == R.mipmap.w_warning_light_on);
        assertEquals(R.mipmap.w_warning_light_off, image(left));
        assertTrue(alarm.mediaPlayer.isLooping());
        assertTrue(alarm.mediaPlayer.isPlaying());
        View sound = alarm.findViewById(R.id.imageView4);
        // Each click flips the sound: stopped shows icon_voice_open, playing shows
        // icon_voice_close.
        sound.performClick();
        assertFalse(alarm.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.icon_voice_open, shadowOf(sound.getBackground()).getCreatedFromResId());
        sound.performClick();
        assertTrue(alarm.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.icon_voice_close, shadowOf(sound.getBackground()).getCreatedFromResId());
        sound.performClick();
        // The player is kept in a local so its state can still be checked after the activity is
        // destroyed.
        MediaPlayer player = alarm.mediaPlayer;
        alarm.findViewById(R.id.warning_close).performClick();
        assertTrue(alarm.isFinishing());
        controller.pause().stop().destroy();
        // The shadow's END state means release() was called on the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
