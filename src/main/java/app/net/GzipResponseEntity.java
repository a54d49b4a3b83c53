/*
 * Wraps an HTTP entity so its body reads back gunzipped.
 */
package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * gzip解压缩
 */
public class GzipResponseEntity extends HttpEntityWrapper {

    public GzipResponseEntity(HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    @Override
    public long getContentLength() {
        // Unknown length, because the wrapped length counts compressed bytes, not what
        // GZIPInputStream yields.
        return -1;
    }
}
