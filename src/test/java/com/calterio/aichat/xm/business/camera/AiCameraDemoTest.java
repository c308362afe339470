/*
 * Walks the menu translation demo in one test against a stub server that is started and stopped
 * around it. A bare ComponentActivity routes a sharejump.php?type=407 URL, and the intent the
 * router starts is built as AiCameraDemoActivity. That activity's confirm button starts
 * AiCameraDemoSensorActivity for a result. A rotation-vector sensor is registered with
 * Robolectric's ShadowSensorManager before that activity is set up, and events sent to its
 * listeners move the viewfinder. The upload button then opens a WebViewActivity with the sample's
 * URL.
 */
package com.calterio.aichat.xm.business.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.camera.demo.AiCameraDemoActivity;
import com.calterio.aichat.xm.business.camera.demo.AiCameraDemoSensorActivity;
import com.calterio.aichat.xm.business.camera.demo.AiCameraDemoViewModel;
import com.calterio.aichat.xm.common.base.web.WebViewActivity;
import com.calterio.aichat.xm.common.router.RouterAction;
import com.calterio.aichat.xm.common.router.jump.JumpHost;
import com.calterio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The menu translation demo from its route (.../ai_exp_menu_translate_demo): three sample menus;
 * trying one opens the tilt exercise, whose viewfinder moves the menu with the device's tilt (the
 * rotation sensor), and starting the translation there opens the sample's detail page from the
 * server's case config.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCameraDemoTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void threeMenusAndTheTiltExerciseOpensTheDetail() throws Exception {
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ClickTriggerModel trigger = new ClickTriggerModel("首页", "uri", "首页", "tool", "0", "", null);
        // The router resolves the jump through the stub, so the activity start happens
        // asynchronously and is awaited on the next line.
        RouterAction.startShareJump(home, server.url() + "/sharejump.php?type=407", trigger);
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then removes
        // it.
        ApiStub.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AiCameraDemoActivity.class.getName(), intent.getComponent().getClassName());
        AiCameraDemoActivity demo = Robolectric.buildActivity(AiCameraDemoActivity.class, intent).setup().get();
        // Runs the tasks posted during setup so both adapters are filled before their counts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((RecyclerView) demo.findViewById(R.id.imageRv)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) demo.findViewById(R.id.indicatorRv)).getAdapter().getItemCount());

        demo.findViewById(R.id.confirmTv).performClick();
        // The exercise is started for a result, so it is taken from the for-result queue; index 0
        // is the first of the three samples.
        Intent exercise = shadowOf(demo).getNextStartedActivityForResult().intent;
        assertEquals(AiCameraDemoSensorActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals(0, exercise.getIntExtra("index", -1));

        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // Added before the activity is set up, so the sensor is present when the activity looks it
        // up during setup.
        Sensor rotationSensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowSensors.addSensor(rotationSensor);
        AiCameraDemoSensorActivity sensor = Robolectric.buildActivity(AiCameraDemoSensorActivity.class, exercise).setup().get();
        // A ViewModelProvider on the same activity returns that activity's own instance, so the
        // test observes the data the activity loads.
        AiCameraDemoViewModel vm = new ViewModelProvider(sensor).get(AiCameraDemoViewModel.class);
        ApiStub.await(() -> vm.getDemoResultData().getValue() != null);
        assertEquals(3, vm.getDemoResultData().getValue().size());

        // Tilted by 20 degrees the viewfinder moves the menu; held flat it is back in place.
        View viewfinder = sensor.findViewById(R.id.previewView);
        // A y component of sin(10°) encodes a rotation of 2 * asin(sin 10°) = 20° about the y
        // axis.
        shadowSensors.sendSensorEventToListeners(rotation(rotationSensor, (float) Math.sin(Math.toRadians(10))));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, viewfinder.getScrollX());
        // A y component of 0 is no rotation, so the viewfinder's scroll must return to 0.
        shadowSensors.sendSensorEventToListeners(rotation(rotationSensor, 0f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, viewfinder.getScrollX());

        sensor.findViewById(R.id.uploadLayout).performClick();
        ApiStub.await(() -> shadowOf(sensor).peekNextStartedActivity() != null);
        Intent web = shadowOf(sensor).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The photoId in the URL comes from the stub server's case config for the sample.
        assertEquals(server.url() + "/h5/menu/demo?photoId=1", web.getStringExtra(JumpHost.BUNDLE_KEY_URL));
        // The result is set because the exercise was started for a result by the demo screen.
        assertEquals(Activity.RESULT_OK, shadowOf(sensor).getResultCode());
        assertTrue(sensor.isFinishing());
    }

    /** A rotation vector event: turned about the device's y axis (a roll) by 2 asin(y). */
    private static SensorEvent rotation(Sensor sensor, float y) {
        // Only x, y and z are given; Android derives the scalar component of a rotation vector
        // from them when the fourth value is absent.
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {0f, y, 0f}).build();
    }
}
