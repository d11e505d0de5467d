/*
 * Builds ActivityLogin under Robolectric against the local web service, then reports what appeared
 * on screen. The steps run in a fixed order: TAGS.URL_BASE is assigned before the activity is
 * built, so anything that reads it during setup sees the local address. The view tree is read only
 * after the main looper has run its queued work, and printTexts then walks it depth-first from the
 * decor view.
 */
package com.brasania.brasania;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasania.brasania.helper.TAGS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import printshop.webservice.WebService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host, Robolectric (README): starts the stand-in web service, points
 * TAGS.URL_BASE at it, launches ActivityLogin, prints the texts on screen and writes a screenshot
 * to target/start.png. Not a test; run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        WebService mWebService = WebService.start();
        TAGS.URL_BASE = mWebService.getUrlBase();
        System.out.println("web service: " + TAGS.URL_BASE);
        ActivityLogin mActivity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Runs the tasks queued on the main looper, so work posted during setup is done before the
        // tree is printed or drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View mRoot = mActivity.getWindow().getDecorView();
        System.out.println("== " + mActivity.getClass().getSimpleName());
        printTexts(mRoot);
        // The bitmap takes the decor view's laid-out size, and Bitmap.createBitmap refuses a width
        // or height of zero.
        Bitmap mBitmap = Bitmap.createBitmap(mRoot.getWidth(), mRoot.getHeight(), Bitmap.Config.ARGB_8888);
        mRoot.draw(new Canvas(mBitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist for the stream to open.
        try (FileOutputStream mOutputStream = new FileOutputStream("target/start.png")) {
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, mOutputStream);
        }
        System.out.println("screenshot: target/start.png");
        mWebService.stop();
    }

    private void printTexts(View mView) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children.
        if (mView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and EditText extend TextView, so their texts print too, while empty texts are
        // left out.
        if (mView instanceof TextView && ((TextView) mView).getText().length() > 0) {
            System.out.println("  " + ((TextView) mView).getText());
        }
        if (mView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) mView).getChildCount(); i++) {
                printTexts(((ViewGroup) mView).getChildAt(i));
            }
        }
    }
}
