/*
 * Checks ExecutorAdapter's two modes: mode 0 runs the task on the calling thread, and any other
 * mode hands it to a thread whose name starts with arch_disk_io_.
 */
package measurement;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecutorAdapterTest {
	@Test
	public void modeZeroRunsInlineOthersOnDiskIo() throws Exception {
		Thread[] ran = new Thread[2];
		new ExecutorAdapter(0).execute(() -> ran[0] = Thread.currentThread());
		assertSame(Thread.currentThread(), ran[0]);

		CountDownLatch done = new CountDownLatch(1);
		new ExecutorAdapter(1).execute(() -> { ran[1] = Thread.currentThread(); done.countDown(); });
		// Waits up to ten seconds for the background task; the latch also makes ran[1] visible to
		// this thread.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertTrue(ran[1].getName().startsWith("arch_disk_io_"));
	}
}
