package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the writing side of a future.
public class Promise<T> extends Future<T> {
}
