package stubserver;

/** Routes of the stub server (see StubServer). */
final class BackendStub {
    static void install(StubServer server) {
    }
}
