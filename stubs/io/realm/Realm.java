// Stand-in for Realm (io.realm:realm-android-library, whose native library cannot load on this
// host): a realm of one configuration keeps its objects in memory for the life of the process;
// asynchronous transactions run on a background thread and report success on the caller's looper.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm {
    /**
     * Keyed by configuration identity; real Realm treats equal configurations as one realm, so
     * separately built equal ones share data there but not here.
     */
    private static final Map<RealmConfiguration, List<RealmObject>> STORES = new ConcurrentHashMap<>();
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "realm-writer");
        thread.setDaemon(true);
        return thread;
    });
    private static Context applicationContext;

    final List<RealmObject> objects;
    private boolean closed;

    Realm(List<RealmObject> objects) {
        this.objects = objects;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (applicationContext == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return new Realm(STORES.computeIfAbsent(configuration, c -> new CopyOnWriteArrayList<>()));
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        checkOpen();
        // Without a looper this posts to the main looper; real Realm throws instead.
        Handler caller = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        WRITER.execute(() -> {
            synchronized (objects) {
                transaction.execute(new Realm(objects));
            }
            caller.post(onSuccess::onSuccess);
        });
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(objects, clazz);
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }
}
