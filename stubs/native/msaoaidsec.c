/* Stand-in for the MSA OAID SDK's native library libmsaoaidsec.so, which MainApplication loads with
 * System.loadLibrary("msaoaidsec"). The real library is not served; this one only lets the load succeed. */
int msaoaidsec_stub_loaded(void) { return 1; }
