package com.calterio.aichat.xm.business.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.common.base.web.WebViewActivity;
import com.calterio.aichat.xm.common.router.RouterAction;
import com.calterio.aichat.xm.common.router.jump.JumpHost;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.request.LoginRequest;
import com.calterio.muskmelon.aichatbiz.login.request.VerifyCodeRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.stubserver.StubServer;
import com.calterio.stubserver.StubState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * Menu translation by camera, from its route (/aichatxm/ai/exploration/ai_exp_menu_translate),
 * signed in: a menu picked from the gallery is translated only when the user's points pay for it;
 * without points the page opens the points purchase page, and once a test has given the user
 * points, the picture is uploaded, identified and its translation page opens. A picture that is no
 * menu is refused with the page's toast, costs nothing, and the page stays.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCameraTest {
    private static final String PHONE = "13612345678";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        new VerifyCodeRequest(PHONE, "86").getVerifyCode(new Callback<>());
        ApiStub.await(() -> server.lastSmsCode(PHONE) != null);
        new LoginRequest("86", PHONE, server.lastSmsCode(PHONE)).login(new Callback<LoginAccountModel>() {
            @Override
            public void onSuccess(LoginAccountModel model) {
                UniLogin.doLoginSuccess(model);
            }
        });
        ApiStub.await(LoginHelper::isUserLogin);
        assertTrue(LoginHelper.isUserLogin());
    }

    @After
    public void tearDown() {
        UniLogin.logout();
        server.stop();
    }

    @Test
    public void aPickedMenuNeedsPointsThenOpensItsTranslation() throws Exception {
        // The gallery (the system photo picker) answers with a content uri of the picture.
        Uri picked = Uri.parse("content://gallery/menu.jpg");
        byte[] menu = inGallery(picked);

        // No points: the page shows none, and starting the translation opens the purchase page.
        ActivityController<AiCameraActivity> page = openAndPick(picked, "0");
        page.get().findViewById(R.id.uploadLayout).performClick();
        assertEquals(server.url() + "/h5/points/purchase", nextWebPage(page.get()));
        assertFalse(page.get().isFinishing());
        assertTrue(server.state.pictures.isEmpty());
        page.pause().stop().destroy();

        // A test's own call to the stub gives the user points; the same steps now translate.
        server.state.userFor("86", PHONE).points = 3 * StubState.MENU_TRANSLATION_POINTS;
        page = openAndPick(picked, String.valueOf(3 * StubState.MENU_TRANSLATION_POINTS));
        AiCameraActivity camera = page.get();
        camera.findViewById(R.id.uploadLayout).performClick();
        ApiStub.await(camera::isFinishing);
        assertTrue(camera.isFinishing());
        assertEquals(1, server.state.pictures.size());
        StubState.Picture stored = server.state.pictures.values().iterator().next();
        assertArrayEquals(menu, stored.bytes);
        assertTrue(stored.isPublic);
        assertEquals(server.url() + "/h5/menu/translate?fileId=" + stored.fileId + "&name=menu.jpg", nextWebPage(camera));
        assertEquals(2 * StubState.MENU_TRANSLATION_POINTS, server.state.userFor("86", PHONE).points);
    }

    @Test
    public void aPictureThatIsNoMenuIsRefusedAndThePageStays() throws Exception {
        Uri picked = Uri.parse("content://gallery/notes.txt");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream("a shopping list".getBytes()));
        server.state.userFor("86", PHONE).points = StubState.MENU_TRANSLATION_POINTS;
        AiCameraActivity camera = openAndPick(picked, String.valueOf(StubState.MENU_TRANSLATION_POINTS)).get();

        camera.findViewById(R.id.uploadLayout).performClick();
        TextView toast = camera.findViewById(R.id.toastTv);
        ApiStub.await(() -> "请拍摄清晰的外语菜单照片".equals(toast.getText().toString()));
        assertEquals("请拍摄清晰的外语菜单照片", toast.getText().toString());
        assertTrue(camera.findViewById(R.id.toastLayout).isShown());
        assertFalse(camera.isFinishing());
        assertTrue(camera.findViewById(R.id.confirmUploadLayout).isShown());
        assertEquals(StubState.MENU_TRANSLATION_POINTS, server.state.userFor("86", PHONE).points);
    }

    @Test
    public void rotateTurnsThePickedPictureThatIsSent() throws Exception {
        // The capture cannot run here (CameraX finds no camera), so the picture is a gallery pick.
        Uri picked = Uri.parse("content://gallery/wide.jpg");
        inGallery(picked);
        server.state.userFor("86", PHONE).points = StubState.MENU_TRANSLATION_POINTS;
        AiCameraActivity camera = openAndPick(picked, String.valueOf(StubState.MENU_TRANSLATION_POINTS)).get();

        try {
            ApiStub.assertOnScreen(camera.findViewById(R.id.rotateLayout));
            camera.findViewById(R.id.rotateLayout).performClick();
        } catch (RuntimeException e) {
            // The turned file is then shown by its file uri, which Robolectric cannot decode on SDK
            // 35 (ImageDecoder from a file descriptor); the picture sent is what is checked.
        }
        camera.findViewById(R.id.uploadLayout).performClick();
        ApiStub.await(camera::isFinishing);
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(server.state.pictures.values().iterator().next().bytes));
        assertEquals(48, sent.getWidth());
        assertEquals(64, sent.getHeight());
    }

    /** Puts a 64x48 JPEG in the gallery at the uri and returns its bytes. */
    @Test
    public void theFrameDrawsOneOutlineOfItsCurrentSize() throws Exception {
        Uri picked = Uri.parse("content://gallery/menu.jpg");
        inGallery(picked);
        AiCameraGradientView frame = openAndPick(picked, "0").get().findViewById(R.id.coverView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        frame.layout(0, 0, 400, 400);
        frame.draw(canvas);
        frame.layout(0, 0, 200, 200);
        frame.draw(canvas);
        RectF bounds = new RectF();
        frame.getOutlinePath().computeBounds(bounds, true);
        assertTrue(bounds.toString(), bounds.right <= 200 && bounds.bottom <= 200);
    }

    private static byte[] inGallery(Uri picked) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] picture = jpeg.toByteArray();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(picture));
        return picture;
    }

    /**
     * Opens the page by its route, waits for the user's points to show, and picks the picture from
     * the gallery (the system photo picker answers with its uri).
     */
    private ActivityController<AiCameraActivity> openAndPick(Uri picture, String points) throws Exception {
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ClickTriggerModel trigger = new ClickTriggerModel("首页", "uri", "首页", "tool", "0", "", null);
        RouterAction.startShareJump(home, server.url() + "/sharejump.php?type=404", trigger);
        ApiStub.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AiCameraActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AiCameraActivity> page = Robolectric.buildActivity(AiCameraActivity.class, intent).setup();
        AiCameraActivity camera = page.get();
        TextView pointTv = camera.findViewById(R.id.pointTv);
        ApiStub.await(() -> points.equals(pointTv.getText().toString()));
        assertEquals(points, pointTv.getText().toString());

        camera.findViewById(R.id.uploadTv).performClick();
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        ApiStub.await(() -> camera.findViewById(R.id.confirmUploadLayout).isShown());
        assertTrue(camera.findViewById(R.id.confirmUploadLayout).isShown());
        return page;
    }

    private static String nextWebPage(Activity from) throws Exception {
        ApiStub.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra(JumpHost.BUNDLE_KEY_URL);
    }

    private static class Callback<T> extends SimpleCallBack<T> {
        @Override
        public void onError(ApiException e) {
            throw new AssertionError(e.getMessage());
        }

        @Override
        public void onSuccess(T t) {
        }
    }
}
