package stubserver;

/** Routes of the stub server (see StubServer). */
final class TencentStub {
    static void install(StubServer server) {
    }
}
