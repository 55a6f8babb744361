/*
 * Defines a protobuf-lite message with one string field, number 1, which starts as the empty
 * string. The protobuf runtime drives the class through dynamicMethod, which hands out new
 * instances, builders, schema info, the shared default instance and a parser. The static block
 * creates and registers the default instance when the class loads. The parser is built from that
 * instance only when it is first requested.
 */
package app.experiment;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ExperimentId extends
        GeneratedMessageLite<ExperimentId, ExperimentId.ExperimentIdBuilder> implements
        MessageLiteOrBuilder {
/**
 * Private, so instances come only from the NEW_MUTABLE_INSTANCE request or the static block, and
 * the field is never null on a fresh message.
 */
private ExperimentId() {
        experimentId_ = "";
        }

public static final int EXPERIMENT_ID_FIELD_NUMBER = 1;
private String experimentId_;

        /**
         * Builder bound to DEFAULT_INSTANCE; its constructor is private, so one is created only
         * through the NEW_BUILDER request.
         */
        public static final class ExperimentIdBuilder extends
                GeneratedMessageLite.Builder<ExperimentId, ExperimentIdBuilder> implements
                MessageLiteOrBuilder {
                private ExperimentIdBuilder() {
                        super(DEFAULT_INSTANCE);
                }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
                switch (method) {
                        case NEW_MUTABLE_INSTANCE: {
                                return new ExperimentId();
                        }
                        case NEW_BUILDER: {
                                return new ExperimentIdBuilder();
                        }
                        case BUILD_MESSAGE_INFO: {
                                // Names the Java field the runtime maps onto the wire field, so it
                                // must match the declared field name exactly.
                                Object[] objects = new Object[] {
                                        "experimentId_",
                                };
                                String info =
                                        "";
                                return GeneratedMessageLite.newMessageInfo(
                                        DEFAULT_INSTANCE, info, objects);
                        }
                        case GET_DEFAULT_INSTANCE: {
                                return DEFAULT_INSTANCE;
                        }
                        case GET_PARSER: {
                                // Double-checked locking: the volatile read skips the lock once a
                                // parser exists, and the second read inside the lock stops two
                                // threads from each building one.
                                Parser<ExperimentId> parser = PARSER;
                                if (parser == null) {
                                    synchronized (ExperimentId.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                                parser =
                                                    new GeneratedMessageLite.DefaultInstanceBasedParser<ExperimentId>(
                                                            DEFAULT_INSTANCE);
                                                PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                        }
                        // Always reports the message as initialized (1), and the set request below
                        // stores nothing.
                        case GET_MEMOIZED_IS_INITIALIZED: {
                                return (byte) 1;
                        }
                        case SET_MEMOIZED_IS_INITIALIZED: {
                                return null;
                        }
                }
                throw new UnsupportedOperationException();
        }

        private static final ExperimentId DEFAULT_INSTANCE;
        static {
                // Runs once at class load, so the default instance exists before any parser or
                // builder is made from it.
                DEFAULT_INSTANCE = new ExperimentId();
                GeneratedMessageLite.registerDefaultInstance(
                        ExperimentId.class, DEFAULT_INSTANCE);
        }

        private static volatile Parser<ExperimentId> PARSER;
}
