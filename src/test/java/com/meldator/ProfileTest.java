/*
 * Changes a logged-in user's avatar, name, ID number and phone number through the profile screens,
 * and checks logging out against the test server's records. Pictures are made in the JVM as PNG
 * bytes with ImageIO, then handed to the profile as a gallery or camera result through
 * Robolectric's content resolver and activity results. To tell which picture a view shows, the
 * test reads the completed Glide request stored as the view's tag. It then downloads the uploaded
 * file to check that it was cropped square and kept its colour.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.GenericRequest;
import com.cloudfin.common.utils.Global;
import com.meldator.activity.ModifyIDActivity;
import com.meldator.activity.ModifyNameActivity;
import com.meldator.activity.ModifyPhoneNumberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The profile: avatar, name, ID number, phone number, log out. */
public class ProfileTest extends AppTest {

    /** A picture file's bytes: w×h in one colour. */
    static byte[] png(int w, int h, int rgb) throws Exception {
        // TYPE_INT_RGB has no alpha, and every pixel gets the same colour.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PNG is encoded in memory, and the byte array goes to the caller.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A picture in the device's gallery (MediaStore), as a gallery app hands it back. */
    static Uri galleryPicture(byte[] bytes) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_0007.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The insert returns a content Uri, and the file's bytes are then written under it through
        // the same resolver.
        Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app().getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        }
        return uri;
    }

    /** Taps the profile's avatar and picks gallery or camera in the chooser; returns the intent TakePhoto started. */
    static ShadowActivity.IntentForResult chooseAvatar(Activity profile, int button) {
        click(profile.findViewById(R.id.lHead));
        Dialog chooser = ShadowDialog.getLatestDialog();
        click(chooser.findViewById(button));
        // Choosing an option closes the chooser.
        assertFalse(chooser.isShowing());
        // The shadow hands back the activity started for a result. Its intent is later passed to
        // receiveResult, which matches the result to that start.
        return shadowOf(profile).getNextStartedActivityForResult();
    }

    /** The picture address an image view shows: the one its finished Glide load fetched (null while none has finished). */
    static String shownPicture(ImageView view) throws Exception {
        // Glide keeps its request as the view's tag, and the drawable is a RoundedBitmapDrawable
        // only once a loaded picture has been set. Until both hold, nothing counts as shown.
        if (!(view.getTag() instanceof GenericRequest) || !(view.getDrawable() instanceof RoundedBitmapDrawable)) {
            return null;
        }
        GenericRequest<?, ?, ?, ?> load = (GenericRequest<?, ?, ?, ?>) view.getTag();
        // The request's private model field holds what was passed to the load, here the picture
        // address. It is read by reflection and turned into a string.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return load.isComplete() ? String.valueOf(model.get(load)) : null;
    }

    static boolean shows(ImageView view, String pictureUrl) {
        try {
            return pictureUrl.equals(shownPicture(view));
        } catch (Exception e) {
            // Checked exceptions are rethrown as AssertionError, so shows can serve as a waitFor
            // condition inside a lambda.
            throw new AssertionError(e);
        }
    }

    static JSONObject user(String usrNo) {
        for (Object u : server().data().getJSONArray("users")) {
            // The server's users are searched by usr_no, and a missing user fails the test.
            if (usrNo.equals(((JSONObject) u).getString("usr_no"))) {
                return (JSONObject) u;
            }
        }
        throw new AssertionError("no user " + usrNo);
    }

    static String shown(Activity a, int viewId) {
        return ((TextView) a.findViewById(viewId)).getText().toString();
    }

    static void tapDialogButton(int which) {
        click(ShadowDialog.getLatestDialog().findViewById(which));
    }

    @Test
    public void profileChangesAvatarNameIdAndPhoneThenLogsOut() throws Exception {
        Activity main = LoginTest.meTab();
        Activity profile = LoginTest.loggedInProfile(main, "13800000001");
        assertEquals("李建华", shown(profile, R.id.tvName));

        // a new avatar from the gallery, cropped and sent
        String oldAvatar = user("U10001").getString("pho_url");
        ShadowActivity.IntentForResult pick = chooseAvatar(profile, R.id.photo_gallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 640×480 picture in a strong red goes into the gallery, and the upload must arrive
        // square.
        Uri picked = galleryPicture(png(640, 480, 0xCC2222));
        // The result data carries the gallery Uri, as a picking app hands it back.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor("the avatar upload", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = user("U10001").getString("pho_url");
        // A successful upload stores a new pho_url on the server's user record.
        assertNotEquals(oldAvatar, avatar);

        // name
        click(profile.findViewById(R.id.lName));
        Activity name = next(profile);
        assertTrue(name instanceof ModifyNameActivity);
        ((TextView) name.findViewById(R.id.etName)).setText("李华");
        click(name.findViewById(R.id.btnSubmit));
        waitFor("the name screen to close", name::isFinishing);
        back(name, profile);
        assertEquals("李华", shown(profile, R.id.tvName));

        // ID number, while none is set
        click(profile.findViewById(R.id.lId));
        Activity id = next(profile);
        assertTrue(id instanceof ModifyIDActivity);
        ((TextView) id.findViewById(R.id.etName)).setText("44010619900101123X");
        click(id.findViewById(R.id.btnSubmit));
        waitFor("the ID screen to close", id::isFinishing);
        back(id, profile);
        // The 18-character ID number shows as its first four and last four characters with ten
        // stars between them.
        assertEquals("4401**********123X", shown(profile, R.id.tvIDCard));

        // phone number, with a code sent to the new number
        click(profile.findViewById(R.id.lPhone));
        Activity phone = next(profile);
        assertTrue(phone instanceof ModifyPhoneNumberActivity);
        ((TextView) phone.findViewById(R.id.etPutPhone)).setText("13900000009");
        click(phone.findViewById(R.id.tvGetCode));
        // lastSmsCode stays null until the server has sent a code to that number.
        waitFor("the SMS code", () -> server().lastSmsCode("13900000009") != null);
        ((TextView) phone.findViewById(R.id.etPutCode)).setText(server().lastSmsCode("13900000009"));
        click(phone.findViewById(R.id.btnSubmit));
        waitFor("the phone screen to close", phone::isFinishing);
        assertEquals("修改手机号码成功", ShadowToast.getTextOfLatestToast());
        back(phone, profile);
        assertEquals("13900000009", shown(profile, R.id.tvPhone));

        // Me shows the changes from usr/qryUsrInfo
        back(profile, main);
        View me = LoginTest.me(main);
        waitFor("Me to show the new name", () -> text(me).contains("李华"));
        ImageView head = me.findViewById(R.id.ivHead);
        // The full picture address is the server's base address followed by the stored pho_url.
        String avatarUrl = server().url() + avatar;
        waitFor("Me to show the new avatar", () -> shows(head, avatarUrl));
        BufferedImage sent = ImageIO.read(new URL(avatarUrl));
        // Equal sides prove the crop. The mask keeps the red channel, and more than 0xB00000 means
        // red above 176. The source red of 0xCC, which is 204, stays above that.
        assertTrue("the picture, cropped square", sent.getWidth() == sent.getHeight() && (sent.getRGB(10, 10) & 0xff0000) > 0xB00000);

        // log out, after the confirm dialog
        click(me.findViewById(R.id.lHead));
        profile = next(main);
        click(profile.findViewById(R.id.btnExitlogin));
        tapDialogButton(com.afollestad.materialdialogs.R.id.buttonDefaultPositive);
        // profile is assigned twice, so a lambda cannot capture it. This single-assignment copy is
        // what the wait uses.
        Activity closing = profile;
        waitFor("the profile to close", closing::isFinishing);
        assertFalse(Global.getInstance().isLogin());
        back(profile, main);
        // Once logged out, Me shows its login prompt and hides the name.
        assertEquals(View.VISIBLE, me.findViewById(R.id.tvDjDl).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.tvName).getVisibility());
    }

    @Test
    public void avatarFromTheCameraIsSentAndACancelledShotSendsNothing() throws Exception {
        Activity main = LoginTest.meTab();
        Activity profile = LoginTest.loggedInProfile(main, "13800000004");
        String oldAvatar = user("U10004").getString("pho_url");

        ShadowActivity.IntentForResult shot = chooseAvatar(profile, R.id.photo_photograph);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // A cancelled shot comes back with no data. Idling the main looper for two seconds gives
        // any upload time to start, and pho_url is then checked as unchanged.
        shadowOf(profile).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(oldAvatar, user("U10004").getString("pho_url"));

        // the camera app writes its photo where TakePhoto asked it to
        shot = chooseAvatar(profile, R.id.photo_photograph);
        // The capture intent carries the Uri the camera app is to write to, and the test writes
        // the photo there itself.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
            // A portrait photo of 300×600 must come back square as well.
            out.write(png(300, 600, 0xDD1111));
        }
        shadowOf(profile).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitFor("the avatar upload", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(oldAvatar, user("U10004").getString("pho_url"));
        ImageView head = profile.findViewById(R.id.civHead);
        String avatarUrl = server().url() + user("U10004").getString("pho_url");
        waitFor("the profile to show the new avatar", () -> shows(head, avatarUrl));
        BufferedImage sent = ImageIO.read(new URL(avatarUrl));
        // Here red must exceed 0xC0, which is 192, against a source red of 0xDD, which is 221.
        assertTrue("the photo, cropped square", sent.getWidth() == sent.getHeight() && (sent.getRGB(10, 10) & 0xff0000) > 0xC00000);
    }

    @Test
    public void profileFormsCatchBadInputAndLogOutCanBeCancelled() throws Exception {
        Activity main = LoginTest.meTab();
        Activity profile = LoginTest.loggedInProfile(main, "13800000001");

        click(profile.findViewById(R.id.lName));
        Activity name = next(profile);
        click(name.findViewById(R.id.btnSubmit));
        // An empty name is refused before any request is made.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        back(name, profile);

        click(profile.findViewById(R.id.lId));
        Activity id = next(profile);
        ((TextView) id.findViewById(R.id.etName)).setText("4401061990");
        click(id.findViewById(R.id.btnSubmit));
        // A 10-digit ID number is refused as malformed.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        back(id, profile);

        click(profile.findViewById(R.id.lPhone));
        Activity phone = next(profile);
        TextView number = phone.findViewById(R.id.etPutPhone);
        number.setText("13800000001");
        click(phone.findViewById(R.id.tvGetCode));
        // The current number is refused in the client, before any code is requested.
        assertEquals("修改的手机号码不能与原来手机号码相同", ShadowToast.getTextOfLatestToast());
        number.setText("13800000002");
        click(phone.findViewById(R.id.tvGetCode));
        // 13800000002 belongs to another account, so the server refuses it, and the code button
        // stays enabled for another try.
        waitFor("the server's refusal", () -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(phone.findViewById(R.id.tvGetCode).isEnabled());
        number.setText("13900000008");
        click(phone.findViewById(R.id.tvGetCode));
        waitFor("the SMS code", () -> server().lastSmsCode("13900000008") != null);
        String sent = server().lastSmsCode("13900000008");
        ((TextView) phone.findViewById(R.id.etPutCode)).setText(sent.equals("0000") ? "1111" : "0000");
        click(phone.findViewById(R.id.btnSubmit));
        waitFor("the server's refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
        back(phone, profile);
        // After the refusals the profile still shows the original number.
        assertEquals("13800000001", shown(profile, R.id.tvPhone));

        click(profile.findViewById(R.id.btnExitlogin));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tapDialogButton(com.afollestad.materialdialogs.R.id.buttonDefaultNegative);
        // The negative button closes the dialog, and the user stays logged in on the profile.
        assertFalse(confirm.isShowing());
        assertFalse(profile.isFinishing());
        assertTrue(Global.getInstance().isLogin());
    }

    @Test
    public void idNumberOnceSetCannotBeChanged() throws Exception {
        // The ID number is set on the server's record before login, so the profile loads it
        // already filled in.
        user("U10003").put("usr_id", "430102198805051234");
        Activity main = LoginTest.meTab();
        Activity profile = LoginTest.loggedInProfile(main, "13800000003");
        assertEquals("4301**********1234", shown(profile, R.id.tvIDCard));
        click(profile.findViewById(R.id.lId));
        assertEquals("身份证不可修改", ShadowToast.getTextOfLatestToast());
        // The refusal shows only a toast, and the edit screen is never started.
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }
}
