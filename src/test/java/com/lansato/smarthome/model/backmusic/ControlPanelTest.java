package com.lansato.smarthome.model.backmusic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import com.lansato.smarthome.model.backmusic.view.ControlPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The square control panel: given one or both sides exactly, it takes the smaller side as its own
 * and lays its content out over that square.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlPanelTest {

    private View laidOut(int widthMeasureSpec, int heightMeasureSpec) {
        ControlPanel panel = new ControlPanel(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        panel.measure(widthMeasureSpec, heightMeasureSpec);
        panel.layout(0, 0, panel.getMeasuredWidth(), panel.getMeasuredHeight());
        assertEquals(panel.getWidth(), panel.getHeight());
        return panel.getChildAt(0);
    }

    @Test
    public void itsContentSpansTheSquare() {
        int exactly300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        assertEquals(300, laidOut(exactly300, MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY)).getWidth());
        assertEquals(300, laidOut(exactly300, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)).getWidth());
    }
}
