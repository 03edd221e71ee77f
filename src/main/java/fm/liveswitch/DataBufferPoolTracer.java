/*
 * Wraps a DataBufferPool so that buffers taken through it are recorded under a fixed tag. Each
 * take overload forwards to the pool's matching traceTake with the tag appended. Release and
 * available-bytes calls pass straight through, and getStatistics reads the pool's statistics for
 * this tag.
 */
package fm.liveswitch;

import strings.StringDecoder;

public class DataBufferPoolTracer implements IDataBufferPool {
    @Override
    public DataBuffer take(int length) {
        return getPool().traceTake(
            length,
            getTag());
    }

    @Override
    public DataBuffer take(int length, boolean fill) {
        return getPool().traceTake(
            length,
            fill,
            getTag());
    }

    @Override
    public DataBuffer take(int length, boolean fill, boolean tryAlloc) {
        return getPool().traceTake(
            length,
            fill,
            tryAlloc,
            getTag());
    }

    /**
     * Set only in the constructor; both setters are private, so the pool and tag stay fixed for
     * this tracer's lifetime.
     */
    private DataBufferPool _pool;
    public DataBufferPool getPool() {
        return _pool;
    }
    private void setPool(DataBufferPool value) {
        _pool = value;
    }

    private String _tag;
    public String getTag() {
        return _tag;
    }
    private void setTag(String value) {
        _tag = value;
    }

    /**
     * A null tag or pool throws before either field is set, so a constructed tracer never holds
     * null.
     */
    public DataBufferPoolTracer(String tag, DataBufferPool pool) {
        if (tag == null) {
            throw new RuntimeException(new Exception(StringDecoder.decode(28707)));
        }
        if (pool == null) {
            throw new RuntimeException(new Exception(StringDecoder.decode(28706)));
        }

        setTag(tag);
        setPool(pool);
    }

    @Override
    public void releasePools() {
        getPool().releasePools();
    }

    @Override
    public long getPooledBytesAvailable() {
        return getPool().getPooledBytesAvailable();
    }

    public PoolStatistics getStatistics() {
        return getPool().getOrAddTraceStatistics(getTag());
    }
}
