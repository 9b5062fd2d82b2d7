package measurement;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {
	public final int mode;
	public ExecutorAdapter(int mode) { super(); this.mode = mode; }
	public void execute(Runnable command) {
		// Mode 0 runs the command inline on the calling thread. Any other mode hands it to the
		// shared task executor's disk-IO executor.
		switch(mode) {
			case 0:
				command.run();
				break;
			default:
				ArchTaskExecutor.getInstance().executeOnDiskIO(command);
				break;
		}
	}
}
