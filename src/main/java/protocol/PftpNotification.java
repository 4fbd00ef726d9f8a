/*
 * Maps the numeric codes of host-to-device notifications to named constants and back, in the form
 * protobuf lite uses for enums. forNumber is the single lookup, and the value map and the verifier
 * both delegate to it. So an unknown number resolves to null on every path, and adding a constant
 * means adding its case to that switch.
 */
package protocol;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;

public final class PftpNotification {
    private PftpNotification() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public enum PbPFtpHostToDevNotification implements Internal.EnumLite {
        START_SYNC(0),
        STOP_SYNC(1),
        /**
         * Numbers are not contiguous: 2 through 7 have no constant, so forNumber(5) yields null.
         */
        INITIALIZE_SESSION(8),
        TERMINATE_SESSION(9);

        public static final int START_SYNC_VALUE = 0;
        public static final int STOP_SYNC_VALUE = 1;
        public static final int INITIALIZE_SESSION_VALUE = 8;
        public static final int TERMINATE_SESSION_VALUE = 9;
        private static final Internal.EnumLiteMap<PbPFtpHostToDevNotification> internalValueMap = new Internal.EnumLiteMap<PbPFtpHostToDevNotification>() {
            public PbPFtpHostToDevNotification findValueByNumber(int number) {
                return PbPFtpHostToDevNotification.forNumber(number);
            }
        };
        private final int value;

        PbPFtpHostToDevNotification(int value) {
            this.value = value;
        }

        @Deprecated
        public static PbPFtpHostToDevNotification valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Switches on the *_VALUE constants rather than the stored field. Any number outside 0, 1,
         * 8 and 9, negatives included, falls to default and returns null instead of throwing.
         */
        public static PbPFtpHostToDevNotification forNumber(int value) {
            switch (value) {
                case START_SYNC_VALUE:
                    return START_SYNC;
                case STOP_SYNC_VALUE:
                    return STOP_SYNC;
                case INITIALIZE_SESSION_VALUE:
                    return INITIALIZE_SESSION;
                case TERMINATE_SESSION_VALUE:
                    return TERMINATE_SESSION;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<PbPFtpHostToDevNotification> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return PbPFtpHostToDevNotificationVerifier.INSTANCE;
        }

        /**
         * Returns the code the constant was built with, e.g. INITIALIZE_SESSION gives 8, the
         * inverse of forNumber.
         */
        public final int getNumber() {
            return this.value;
        }

        private static final class PbPFtpHostToDevNotificationVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new PbPFtpHostToDevNotificationVerifier();

            /**
             * True exactly when forNumber finds a constant, e.g. 9 passes and 3 fails.
             */
            public boolean isInRange(int number) {
                return PbPFtpHostToDevNotification.forNumber(number) != null;
            }
        }
    }
}
