/*
 * A Robolectric test of the screen that orders and toggles the top sheet parameter rows. It checks
 * that a drag, a row tap and the header switch all come back after the screen is reopened. Rows
 * load from the database asynchronously, so open() polls until the adapter holds at least two
 * rows. After pausing the screen, the test waits for the shared TrackerPathViewModel's
 * update-complete LiveData to get a value before it destroys the screen and opens a new one.
 */
package com.app.rtt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rtt.location.TrackerPathViewModel;
import com.app.rtt.settings.dao.TopSheetParam;
import com.app.rtt.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetTopParamsActivityTest {

    /** Opens the screen and waits until the rows are loaded from the database. */
    private ActivityController<SetTopParamsActivity> open() throws InterruptedException {
        ActivityController<SetTopParamsActivity> controller = Robolectric.buildActivity(SetTopParamsActivity.class).setup();
        // Polls up to 200 × 50 ms (about 10 seconds) while fewer than two rows are loaded,
        // flushing the looper so loaded data reaches the adapter.
        for (int i = 0; i < 200 && list(controller).size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    /**
     * Reads the list the adapter exposes, so order and flags are checked without laying out views.
     */
    private List<TopSheetParam> list(ActivityController<SetTopParamsActivity> controller) {
        RecyclerView view = controller.get().findViewById(R.id.param_recycler_view);
        return ((SetTopParamsActivity.ParamsAdapter) view.getAdapter()).getParamArrayList();
    }

    @Test
    public void reorderAndShownFlagSurviveReopening() throws InterruptedException {
        ActivityController<SetTopParamsActivity> controller = open();
        List<TopSheetParam> rows = list(controller);
        // Row 0 is the account row, row 1 is "lat" and row 2 is hidden; the move below relies on
        // this starting order.
        assertEquals(TopSheetParam.PARAM_ACCOUNT, rows.get(0).getItemName());
        assertEquals("lat", rows.get(1).getItemCode());
        assertEquals(false, rows.get(2).isShown());

        // Drag "lng" above "lat", tap its row to show it, and flip the header switch.
        RecyclerView view = controller.get().findViewById(R.id.param_recycler_view);
        ((SetTopParamsActivity.ParamsAdapter) view.getAdapter()).onRowMoved(2, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // After the move, position 1 holds "lng", and tapping its card marks it shown.
        view.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_card).performClick();
        CompoundButton headers = controller.get().findViewById(R.id.show_headers_switch);
        // The state before the tap is recorded because only its inversion is asserted after
        // reopening.
        boolean headersShown = headers.isChecked();
        headers.performClick();

        // The ViewModel comes from the same activity's store, and it is polled until the
        // update-complete value is set, so the changes are stored before destroy and reopen.
        controller.pause();
        TrackerPathViewModel viewModel = new ViewModelProvider(controller.get()).get(TrackerPathViewModel.class);
        for (int i = 0; i < 200 && viewModel.getUpdateParamsComplete().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.stop().destroy();

        // A new instance must read every change back from storage.
        ActivityController<SetTopParamsActivity> reopenedScreen = open();
        List<TopSheetParam> reopened = list(reopenedScreen);
        assertEquals(!headersShown, ((CompoundButton) reopenedScreen.get().findViewById(R.id.show_headers_switch)).isChecked());
        assertEquals("lng", reopened.get(1).getItemCode());
        assertTrue(reopened.get(1).isShown());
        assertEquals("lat", reopened.get(2).getItemCode());
        assertEquals(false, reopened.get(2).isShown());

        // The account row has no drag handle; its holder, recycled for another row, shows one again.
        RecyclerView reopenedView = reopenedScreen.get().findViewById(R.id.param_recycler_view);
        // Binding position 3 into the holder that showed the account row checks that binding sets
        // the handle's visibility both ways.
        SetTopParamsActivity.ParamsAdapter.ViewHolder account = (SetTopParamsActivity.ParamsAdapter.ViewHolder) reopenedView.findViewHolderForAdapterPosition(0);
        assertEquals(View.INVISIBLE, account.itemView.findViewById(R.id.more_button).getVisibility());
        ((SetTopParamsActivity.ParamsAdapter) reopenedView.getAdapter()).onBindViewHolder(account, 3);
        assertEquals(View.VISIBLE, account.itemView.findViewById(R.id.more_button).getVisibility());
        reopenedScreen.pause().stop().destroy();
    }
}
