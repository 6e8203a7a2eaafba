/*
 * Extends Robolectric's default class loading so the WeChat open SDK's classes are rewritten too.
 */
package account

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric that also rewrites the WeChat open SDK: its class files (version 51) carry no stack
 * map frames and fail verification as they are; instrumenting recomputes them.
 */
class WxSdkRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    /**
     * Starts from the default configuration, so the app and Android classes stay instrumented as
     * usual, and only adds the SDK package.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .addInstrumentedPackage("com.tencent.mm.opensdk").build()
}
