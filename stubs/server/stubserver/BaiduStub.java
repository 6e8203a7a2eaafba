package stubserver;

/** Routes of the stub server (see StubServer). */
final class BaiduStub {
    static void install(StubServer server) {
    }
}
