package app.cache.schema;

/** A configuration handed to a ContextRequestFactory; also the listener type AttachmentListAdapter keeps. */
public interface ConfigProvider {
}
