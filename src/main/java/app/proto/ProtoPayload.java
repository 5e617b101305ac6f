/*
 * Protobuf-lite message built on the protobuf runtime shaded into Tink, declaring no instance
 * fields. The static block creates the default instance and registers it with the runtime.
 * parseFrom, the builder and the parser all start from that instance. The runtime reaches the
 * message through dynamicMethod, passing a MethodToInvoke value to get new instances, builders,
 * message info and the parser. All of those requests go through its one switch.
 */
package app.proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class ProtoPayload extends GeneratedMessageLite <ProtoPayload, ProtoPayload.Builder> implements MessageLiteOrBuilder {
    private static final ProtoPayload DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER; volatile so the double-checked locking there publishes a fully
     * built parser to other threads.
     */
    private static volatile Parser<ProtoPayload> PARSER;

    static {
        DEFAULT_INSTANCE = new ProtoPayload();
        // Registration runs in the class initializer, so it is done before any static method or
        // parse can use the default instance.
        GeneratedMessageLite.registerDefaultInstance(ProtoPayload.class, DEFAULT_INSTANCE);
    }

    public static ProtoPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoPayload parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always answers 1, so the message is reported as initialized without any check.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // Nothing is stored, since the answer above never changes.
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new ProtoPayload();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Supplies the runtime's description of the message, tied to the default instance.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Reading the volatile field once into a local keeps the common path to a single
                // volatile read.
                Parser<ProtoPayload> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoPayload.class) {
                        // Re-read under the class lock so two threads that both saw null build
                        // only one parser.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any other MethodToInvoke value is rejected rather than given a default answer.
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ProtoPayload, Builder> implements MessageLiteOrBuilder {
        /**
         * Constructs the builder with a default instance.
         */
        public Builder() {
            // Every builder starts from the shared default instance registered above.
            super(getDefaultInstance());
        }
    }
}
