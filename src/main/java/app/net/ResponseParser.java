package app.net;

/**
 * 响应解析，返回 null 表示失败
 */
public interface ResponseParser<T> {
    T parse(String jsonString);
}
