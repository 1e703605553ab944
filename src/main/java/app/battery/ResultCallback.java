package app.battery;

/**
 * Receives a result as a plain Object, so implementations must cast it to the expected type.
 */
public interface ResultCallback {
    /**
     * 获取到数据回调
     *
     * @param t : 数据
     */
    void onResult(Object t);
}
