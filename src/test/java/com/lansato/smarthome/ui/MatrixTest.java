/*
 * Starts the matrix stub, adds two matrices to the first room and points the second one at the
 * stub. It then opens that matrix's screen from the room list and checks that the screen queries
 * the matrix on opening. Tapping a source and then a screen must change the stub's route.
 */
package com.lansato.smarthome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.MainFlow;
import com.lansato.smarthome.fragment.MainFragmentTabs;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.stub.matrix.MatrixStub;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.VideoMatrix;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** A room's video matrix routes a source to a screen, against the matrix stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatrixTest {
	private final MainFlow flow = new MainFlow();
	/**
	 * The stub is stopped before the flow in tearDown, so the app is still running when its
	 * connection closes.
	 */
	private final MatrixStub matrix = new MatrixStub();

	@After
	public void tearDown() {
		matrix.stop();
		flow.tearDown();
	}

	@Test
	public void tappingASourceThenAScreenRoutesIt() throws Exception {
		// The first element of start's result is the port given to the matrix at 645.
		int status = matrix.start(0, MatrixStub.COMMAND_PORT)[0];
		Homeconfigure home = flow.homeWithRooms();
		// Added as the room's configuration adds one (eight sources, eight screens), then pointed at the stand-in.
		DeviceUtil.addMatrix(RuntimeEnvironment.getApplication(), home, flow.room(0).getRoomid(), "Matrix");
		// The second matrix, index 1 at 643, is the one under test; the first keeps its default
		// address.
		DeviceUtil.addMatrix(RuntimeEnvironment.getApplication(), home, flow.room(0).getRoomid(), "Matrix 2");
		VideoMatrix videoMatrix = home.getMatrix().getVideoMatrixs().get(1);
		videoMatrix.setIp("127.0.0.1");
		videoMatrix.setPort(status);
		flow.save();

		MainFragmentTabs tabs = flow.startMain().get();
		ListView list = flow.roomList(tabs, 2);
		flow.clickRow(list, 2);
		final MatrixActivity screen = flow.follow(tabs, MatrixActivity.class).get();
		// The second screen's label is the screen string followed by the number 2.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.screen) + 2,
				((TextView) screen.findViewById(R.id.textScreen2)).getText().toString());
		// The screen asks the matrix for every screen's source and lock on opening.
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				// Returning null rather than false makes await keep polling until the query
				// arrives.
				return matrix.received.contains("IFBGA07P") ? true : null;
			}
		});

		// The source must be tapped before the target screen; the route is sent on the second tap.
		flow.click(screen, R.id.iv_digital);
		flow.click(screen, R.id.iv_tv_SAMSUNG);
		flow.await(new Callable<Boolean>() {
			public Boolean call() {
				// The test passes once the stub's route for output 1 is 1.
				return matrix.route(1) == 1 ? true : null;
			}
		});
		// The route is checked first; this only confirms which command produced it.
		assertTrue(matrix.received.contains("IFBF201P"));
	}
}
