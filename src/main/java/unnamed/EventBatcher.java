/*
 * Uploads stored events in batches through LogUploader. Records arrive as what=1 messages on
 * BatchHandler, and the tenth record, or 30 s with no new one, triggers reset. reset clears the
 * in-memory list and calls flushNow, which deletes rows marked sent, moves new rows to pending and
 * uploads every pending row from EventDatabase. onUploadSuccess then marks those rows sent, so the
 * next flush deletes them.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class EventBatcher implements LogUploader.UploadListener {
    /**
     * Idle time in milliseconds; each added record restarts this timer.
     */
    private static final long FLUSH_DELAY = 30000;
    private static final long BATCH_SIZE = 10;

    private ArrayList<EventRecord> pending;
    private LogUploader uploader;
    private EventDatabase database;
    private Context context;


    /**
     * Built once by getInstance; its constructor also replaces the static handler.
     */
    private static EventBatcher instance;

    static class BatchHandler extends Handler {
        /**
         * handleMessage returns early once the referenced batcher has been cleared.
         */
        SoftReference<EventBatcher> owner;

        BatchHandler(EventBatcher owner) {
            super();
            this.owner = new SoftReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (owner.get() == null)
                return;

            switch (msg.what) {
                case 0: {
                    owner.get().reset();
                    break;
                }

                // With BATCH_SIZE 10 the tenth record cancels the timer and flushes at once; below
                // that, the pending timer is replaced by a new 30 s one.
                case 1: {
                    owner.get().pending.add((EventRecord) msg.obj);
                    if (owner.get().pending.size() >= BATCH_SIZE) {
                        handler.removeMessages(0);
                        owner.get().reset();
                    } else {
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, FLUSH_DELAY);
                    }
                    break;
                }
            }
        }
    }

    private static BatchHandler handler;

    private EventBatcher(Context context) {
        this.context = context;
        this.pending = new ArrayList<>();
        handler = new BatchHandler(this);
        database = EventDatabase.getInstance(context);
        uploader = new LogUploader(context);
        uploader.setListener(this);

        // Flushes once at construction, so rows left in the database are uploaded without waiting
        // for a new record.
        flushNow(context);
    }

    protected static EventBatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (EventBatcher.class) {
                if (instance == null) {
                    instance = new EventBatcher(context);
                }
            }
        }

        return instance;
    }

    /**
     * The list is cleared after encoding; the rows stay pending in the database until
     * onUploadSuccess marks them sent.
     */
    private void uploadBatch(ArrayList<EventRecord> events) {
        String encoded = EventJsonEncoder.encode(events);
        uploader.upload(encoded);
        events.clear();
    }

    private void reset() {
        pending.clear();
        flushNow(context);
    }

    @Override
    public void onUploadSuccess() {
        // Marks every pending row as sent in one statement; a failed upload leaves them pending
        // for the next flush.
        database.markSent();
    }

    @Override
    public void onUploadFailure() {}
    /**
     * Deletes the records already sent, marks new records as pending and uploads
     * all pending records. Runs only in the main process and while no upload is in progress.
     */
    protected void flushNow(Context context) {
        // LogUploader sets key_is_send while an upload is in flight, so a flush during an upload
        // does nothing.
        if (ProcessUtils.isMainProcess(context) && !PrefsStore.get(context).getBoolean("key_is_send", false)) {
            if (database == null) {
                database = EventDatabase.getInstance(context);
            }

            // Remove all sent Event
            database.deleteSent();
            // Mark all new events as pending
            database.markNewAsPending();

            ArrayList<EventRecord> events = database.getPendingRecords();
            if (events.size() > 0) {
                uploadBatch(events);
            }
        }
    }
}
