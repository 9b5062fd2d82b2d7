package measurement;

import executors.TaskExecutorAccess;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {
	public final int mode;
	public ExecutorAdapter(int mode) { super(); this.mode = mode; }
	public void execute(Runnable command) {
		// Mode 0 runs the command inline on the calling thread. Any other mode hands it to the
		// shared task executor.
		switch(mode) {
			case 0:
				command.run();
				break;
			default:
				TaskExecutorAccess.getInstance().delegate.executor.execute(command);
				break;
		}
	}
}
