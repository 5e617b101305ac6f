package app.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Listener that releases a latch once a task succeeds, fails or is canceled.
 */
public final class AwaitListener implements CompletionListener{
	// Setting the initial count to one.
	public final CountDownLatch latch;

	public AwaitListener(EmptyMarker em) {
		// With a count of one, the first outcome releases every waiter and later countDowns do
		// nothing.
		latch = new CountDownLatch(1);
	}

	@Override
	public final void onSuccess(Object result) {
		latch.countDown();
	}

	@Override
	public final void onCanceled() {
		latch.countDown();
	}

	@Override
	public final void onFailure(Exception e) {
		latch.countDown();
	}

	public final void await() throws InterruptedException {
		latch.await();
	}

	/**
	 * Returns false if the timeout passes before any outcome arrives.
	 */
	public final boolean awaitTimeout(long timeout, TimeUnit tu) throws InterruptedException
	{ return latch.await(timeout, tu); }
}
