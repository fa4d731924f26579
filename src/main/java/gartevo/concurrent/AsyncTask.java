/*
 * Thread-based background task that runs doInBackground on its own thread and delivers progress,
 * result and cancellation through a Handler on the constructing thread. execute stores the
 * parameter, calls onPreExecute synchronously and starts the thread; run then posts either
 * onPostExecute or onCancelled. The cancelled flag is read and written under the object lock.
 */
package gartevo.concurrent;

import android.os.Handler;

public abstract class AsyncTask<Param, Progress, Result> extends Thread {

  private Handler _handler;

  private Param   _param;
  private boolean _cancelled = false;
  private boolean _running   = false;

  public AsyncTask() { init(); }

  public AsyncTask(Runnable target) {
    super(target);
    init();
  }

  public AsyncTask(String name) {
    super(name);
    init();
  }

  public AsyncTask(Runnable target, String name) {
    super(target, name);
    init();
  }

  public AsyncTask(ThreadGroup group, Runnable target) {
    super(group, target);
    init();
  }

  public AsyncTask(ThreadGroup group, String name) {
    super(group, name);
    init();
  }

  public AsyncTask(ThreadGroup group, Runnable target, String name) {
    super(group, target, name);
    init();
  }

  public AsyncTask(ThreadGroup group, Runnable target, String name, long stackSize) {
    super(group, target, name, stackSize);
    init();
  }

  private void init() {
    // new Handler() binds to the Looper of the thread running the constructor and throws if that
    // thread has none.
    _handler = new Handler();
  }

  public synchronized void execute(Param param) {
    _param   = param;
    _running = true;

    onPreExecute(param);
    // Thread.start may be called once, so each instance can execute once; a second call throws
    // IllegalThreadStateException after onPreExecute has run again.
    this.start();
  }

  @Override
  public void run() {
    final Result result = doInBackground(_param);
    // Cancellation is checked here after the work and again inside the posted callback, because
    // cancel may arrive before the handler runs it.
    if (isCancelled()) {
      publishCancellation();
    }
    else {
      _handler.post(new Runnable() {
        @Override
        public void run() {
          if (isCancelled()) publishCancellation();
          else {
            // _running is cleared on the handler thread just before the final callback.
            _running = false;
            onPostExecute(result);
          }
        }
      });
    }
  }

  protected abstract Result doInBackground(Param param);

  protected void onPreExecute(Param param) {
  }

  protected void onPostExecute(Result result) {
  }

  @SuppressWarnings("SameParameterValue")
  protected void publishProgress(final Progress progress) {
    if (isCancelled()) return;

    _handler.post(new Runnable() {
      @Override
      public void run() {
        if (!isCancelled()) onProgressUpdate(progress);
      }
    });
  }

  protected void onProgressUpdate(Progress progress) {
  }

  private void publishCancellation() {
    _handler.post(new Runnable() {
      @Override
      public void run() {
        _running = false;
        onCancelled();
      }
    });
  }

  protected void onCancelled() {
  }

  public boolean isRunning() {
    return _running;
  }

  public synchronized boolean isCancelled() {
    return _cancelled;
  }

  public synchronized void cancel() {
    _cancelled = true;
  }
}
