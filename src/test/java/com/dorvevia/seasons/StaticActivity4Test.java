/*
 * Checks StaticActivity4's layered drawing and its buttons under Robolectric. Each test opens a
 * fresh activity and drives it through helpers that also run queued main-thread work. It then
 * reads rendered pixels at x=100 to see which layer shows. The static strpath is the one state
 * shared between tests, so the test that changes it puts it back.
 */
package com.dorvevia.seasons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StaticActivity4Test {
    /**
     * Pixel colour of the background where no stroke covers it, as read before any drawing.
     */
    private static final int PICTURE = 0xFFBFDFF2;
    private StaticActivity4 activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(StaticActivity4.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A horizontal stroke from x=20 to x=200 at height y, so it passes through x=100, where
     * pixel() samples.
     */
    private void drag(int y) {
        activity.paintTarget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
        activity.paintTarget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        activity.paintTarget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, y, 0));
    }

    /**
     * Renders the whole view, with its background and every child layer, into a new bitmap and
     * reads one point.
     */
    private static int pixel(View view, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(100, y);
    }

    private int pixel(int y) {
        return pixel(activity.paintTarget, y);
    }

    @Test
    public void opensAndDrawsOnWideRedBaseLayer() {
        assertSame(activity.sign, activity.paintTarget.getChildAt(0));
        assertEquals(PICTURE, pixel(50));
        drag(50);
        assertEquals(Color.RED, pixel(50));
        // Red three rows below the stroke means this layer is wider than the default 5 (half-width
        // 2.5, reaching only y=52.5); compare the green check at y=103.
        assertEquals(Color.RED, pixel(53));
    }

    @Test
    public void colourPickAddsNarrowerLayerOnTopAndKeepsOlderStrokes() {
        drag(50);
        click(R.id.green);
        assertEquals("Colour brush selected", ShadowToast.getTextOfLatestToast());
        assertSame(activity.greenSign, activity.paintTarget.getChildAt(1));
        drag(100);
        assertEquals(Color.GREEN, pixel(100));
        // A layer added by a colour pick keeps the narrow width, so three rows below its stroke
        // the background still shows.
        assertEquals(PICTURE, pixel(103));
        assertEquals(Color.RED, pixel(50));
    }

    @Test
    public void eraserAddsWhiteLayerAsSign() {
        drag(50);
        click(R.id.erase);
        assertEquals("Eraser selected", ShadowToast.getTextOfLatestToast());
        // The eraser makes sign a new white layer at index 1, so its stroke covers the red one
        // below.
        assertSame(activity.sign, activity.paintTarget.getChildAt(1));
        drag(50);
        assertEquals(Color.WHITE, pixel(50));
    }

    @Test
    public void clearEmptiesSignAndNewestLayerOfEachColour() {
        drag(50);
        click(R.id.clear);
        assertEquals(PICTURE, pixel(50));
        click(R.id.green);
        drag(100);
        click(R.id.green);
        drag(150);
        click(R.id.erase);
        drag(200);
        // Trace: the green layers hold strokes at 100 and 150, and the eraser layer, now sign,
        // holds one at 200. Clear empties sign and the newer green layer, while the older green
        // stroke at 100 stays.
        click(R.id.clear);
        assertEquals(Color.GREEN, pixel(100));
        assertEquals(PICTURE, pixel(150));
        assertEquals(PICTURE, pixel(200));
    }

    @Test
    public void changeBrushRecoloursSign() {
        drag(50);
        activity.changeBrush(Color.BLUE);
        assertEquals(Color.BLUE, pixel(50));
    }

    @Test
    public void saveWritesCanvasWithPictureAndStrokes() {
        drag(50);
        click(R.id.save);
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        // Row 150 has no stroke, so the saved file must hold the background there.
        Bitmap saved = BitmapFactory.decodeFile(StaticActivity4.strpath + "/OurHelpers/image.png");
        assertEquals(activity.paintTarget.getWidth(), saved.getWidth());
        assertEquals(activity.paintTarget.getHeight(), saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(100, 50));
        assertEquals(PICTURE, saved.getPixel(100, 150));
    }

    @Test
    public void saveSaysSoWhenFolderCannotBeMade() throws Exception {
        String storage = StaticActivity4.strpath;
        // A regular file stands where the folder should go, so no folder can be made under it;
        // strpath is static, hence the finally that restores it.
        StaticActivity4.strpath = File.createTempFile("storage", null).getPath();
        try {
            click(R.id.save);
            assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        } finally {
            StaticActivity4.strpath = storage;
        }
    }

    @Test
    public void restoreMakesSavedImageTheBackground() {
        drag(50);
        click(R.id.save);
        // Clearing first means the red at row 50 can come only from the restored image.
        click(R.id.clear);
        click(R.id.restore);
        assertEquals(Color.RED, pixel(50));
    }

    @Test
    public void backOpensStaticActivity3() {
        click(R.id.back);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StaticActivity3.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        StaticActivity3 back = Robolectric.buildActivity(StaticActivity3.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Expected colour of StaticActivity3's own background, which differs from PICTURE.
        assertEquals(0xFFDDF0C8, pixel(back.paintTarget, 50));
    }

    @Test
    public void nextOpensEndActivityWithItsImage() {
        click(R.id.next);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EndActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        EndActivity end = Robolectric.buildActivity(EndActivity.class, started).setup().get();
        ViewGroup content = end.findViewById(android.R.id.content);
        assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
    }
}
