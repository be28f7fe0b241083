/*
 * Builds FlowDiagram views through FlowDiagramManager on Robolectric's application, with section
 * configs and images given as React Native props. The tests check the section texts and visibility
 * and what the view draws. The first test counts draw calls on Robolectric's shadow canvas. The
 * second runs under native graphics so it can read a real pixel. The third checks the storage
 * section and the images without attaching the view at all.
 */
package com.rentarex.smartfuture.module.rnFlowDiagram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.rentarex.smartfuture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

/** The FlowDiagram view as React Native creates it and sets its props. */
@RunWith(RobolectricTestRunner.class)
public class FlowDiagramManagerTest {

    /**
     * One image source for every section: the ic_launcher resource at 40 by 40. The last test
     * expects each image's bitmap to be 40 px wide, which ties that check to this width.
     */
    private static JavaOnlyMap source() {
        return JavaOnlyMap.of("uri", "ic_launcher", "width", 40.0, "height", 40.0);
    }

    @Test
    public void drawsALineForEachShownFlowingSectionAndAnArrowWhereItIsEnabled() {
        Context app = RuntimeEnvironment.getApplication();
        ReactApplicationContext rc = new BridgeReactContext(app);
        FlowDiagramManager manager = new FlowDiagramManager(rc);
        // Generation is shown, enabled and flowing; house is shown and flowing but not enabled;
        // grid is hidden. So two sections get lines, only one of them is enabled, and the grid
        // section is expected to be GONE.
        JavaOnlyMap props = JavaOnlyMap.of(
                "DCACConfig", JavaOnlyMap.of("display", true, "source", source()),
                "generationConfig", JavaOnlyMap.of("name", "PV", "value", "3.2kW", "display", true,
                        "enable", true, "flowable", true, "source", source()),
                "houseConfig", JavaOnlyMap.of("name", "Load", "value", "1.1kW", "display", true,
                        "enable", false, "flowable", true, "source", source()),
                "gridConfig", JavaOnlyMap.of("name", "Grid", "value", "2kW", "display", false,
                        "enable", true, "flowable", true, "source", source()));
        // The props go straight into createView, so the texts and visibility are set before the
        // view is attached.
        FlowDiagram view = manager.createView(1, new ThemedReactContext(rc, app),
                new ReactStylesDiffMap(props), null, null);
        // React Native adds the view to its root view; the manager's redraw waits for that
        Robolectric.buildActivity(Activity.class).setup().get()
                .setContentView(view, new ViewGroup.LayoutParams(1080, 900));
        // Runs the layout pass and anything posted after attaching, so section positions exist
        // before the view is drawn.
        ShadowLooper.idleMainLooper();

        // Each section's name and value land in its own TextViews, looked up by id inside the
        // inflated layout.
        assertEquals("PV", ((TextView) view.findViewById(R.id.flow_diagram_generation_name)).getText().toString());
        assertEquals("1.1kW", ((TextView) view.findViewById(R.id.flow_diagram_house_value)).getText().toString());
        // display false on gridConfig hides the whole grid section.
        assertEquals(View.GONE, view.findViewById(R.id.flow_diagram_grid).getVisibility());

        // A canvas the same size as the layout, so nothing drawn is clipped.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 900, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // two lines with a dot at each end (none for the hidden grid); only the enabled generation line carries an arrow
        assertEquals(4, drawn.getCirclePaintHistoryCount());
        assertEquals(3, drawn.getPathPaintHistoryCount());
    }

    /** The lines are drawn where the sections are: the generation line starts just under the generation icon. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGenerationLineStartsUnderItsIcon() {
        // The test runs in NATIVE graphics mode, so the bitmap below holds real pixels for
        // getPixel; the default mode only records the draw calls.
        Context app = RuntimeEnvironment.getApplication();
        ReactApplicationContext rc = new BridgeReactContext(app);
        JavaOnlyMap props = JavaOnlyMap.of(
                "DCACConfig", JavaOnlyMap.of("display", true, "source", source()),
                "generationConfig", JavaOnlyMap.of("name", "PV", "value", "3kW", "display", true,
                        "enable", true, "flowable", true, "source", source()));
        // Only DCAC and generation are configured here, so the generation line is the one whose
        // position is checked.
        FlowDiagram view = new FlowDiagramManager(rc).createView(3, new ThemedReactContext(rc, app),
                new ReactStylesDiffMap(props), null, null);
        Robolectric.buildActivity(Activity.class).setup().get()
                .setContentView(view, new ViewGroup.LayoutParams(320, 200));
        ShadowLooper.idleMainLooper();

        // The bitmap matches the 320x200 layout, so the pixel coordinates below fall inside it.
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The icon's getX and getY are relative to its parent, so the root's offset is added to
        // reach the FlowDiagram's own coordinates. For example, with the root at (0, 0) and an
        // icon at x 100 that is 40 wide, the x checked is 120.
        View root = view.findViewById(R.id.flow_diagram_root);
        View icon = view.getLegendGeneration();
        int x = (int) (root.getX() + icon.getX() + icon.getWidth() / 2f);
        // The y checked is the row just below the icon's bottom plus the view's icon margin, where
        // the line is expected to start.
        int y = (int) (root.getY() + icon.getY() + icon.getHeight() + view.getIconMargin());
        // The colours are compared as hex strings, so a failure prints both ARGB values readably;
        // the pixel must match the enabled-line colour exactly.
        assertEquals(Integer.toHexString(view.getLineEnableColor()), Integer.toHexString(bitmap.getPixel(x, y)));
    }

    /** A flowing storage section shows its name and value in place of the blank tree; the background images are the ones given. */
    @Test
    public void showsTheStorageSectionAndTheGivenImages() {
        Context app = RuntimeEnvironment.getApplication();
        ReactApplicationContext rc = new BridgeReactContext(app);
        FlowDiagramManager manager = new FlowDiagramManager(rc);
        JavaOnlyMap props = JavaOnlyMap.of(
                "storageConfig", JavaOnlyMap.of("name", "Battery", "value", "80%", "display", true,
                        "enable", true, "flowable", true, "flowDirection", "reverse", "source", source()),
                "topBgImg", JavaOnlyMap.of("source", source()),
                "bottomBgImg", JavaOnlyMap.of("source", source()),
                "blankTreeImg", JavaOnlyMap.of("source", source()));
        // This view is never attached or laid out, so every check below depends only on what
        // createView applies from the props.
        FlowDiagram view = manager.createView(2, new ThemedReactContext(rc, app),
                new ReactStylesDiffMap(props), null, null);

        assertEquals("80%", ((TextView) view.findViewById(R.id.flow_diagram_storage_value)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.flow_diagram_storage).getVisibility());
        // The blank tree image is still set (checked below) even though the view holding it is
        // GONE; visibility and image are set independently.
        assertEquals(View.GONE, view.findViewById(R.id.flow_diagram_blank_tree).getVisibility());
        // The cast to BitmapDrawable assumes each image view holds a bitmap decoded from source();
        // any other drawable type fails the test with a ClassCastException.
        for (android.widget.ImageView image : new android.widget.ImageView[] {view.findViewById(R.id.flow_diagram_header_bg), view.findViewById(R.id.flow_diagram_bottom_bg),
                view.findViewById(R.id.flow_diagram_blank_tree), view.getLegendStorage()}) {
            assertEquals(40, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }
    }
}
