/*
 * Holds one process-wide int. setType and setMode both write cameraType, and generateType, getType
 * and currentCode all read it, so setMode(2) makes getType() return 2.
 */
package camera

/**
 * Which recognition feature the camera is opened for. The nature screens use the types 0 document
 * watermark removal, 1 formula, 2 QR code, 3 currency; the real screens use the CodeType codes.
 */
object CameraSettings {
    var cameraType: Int = 0

    val generateType: Int
        get() = cameraType

    fun getType(): Int = cameraType

    fun setType(type: Int) {
        cameraType = type
    }

    fun setMode(mode: Int) {
        cameraType = mode
    }

    fun currentCode(): Int = cameraType
}
