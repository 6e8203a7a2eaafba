/*
 * code runs 1 to 4 in declaration order, so it always equals ordinal + 1.
 */
package constant

/** The four features of the real screens. */
enum class CodeType(val code: Int) {
    ONE_CODE(1), // 文档扫描
    TWO_CODE(2), // 证件扫描
    THREE_CODE(3), // 拍照翻译
    FOUR_CODE(4) // 提取文字
}
