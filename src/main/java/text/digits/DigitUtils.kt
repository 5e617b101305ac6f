/*
 * Checks and converts ASCII digit characters, and shortens signed strings by removing characters
 * after the sign. The two wrappers only set the length threshold digitCount + 12.
 */
package text.digits

/**
 * 判断是否为数字字符
 */
fun isDigit(char: Char): Boolean {
    return char in '0'..'9'
}

fun digitValue(char: Char): Int {
    return char - '0'
}

// 以符号开头且下一个 '-' 之前的部分过长时，去掉符号后多余的前导零
fun trimLeadingZeros(input: String, digitCount: Int): String {
    if (input.length < digitCount + 12) return input

    var i = 0

    if ("+-".contains(input[0])) {
        val sub = input.indexOf('-', 1)
        // A missing later '-' gives -1, which also returns the input unchanged.
        if (sub < 12) return input
        while (input[i + 1] == '0') {
            i++
        }
        if (sub - i >= 12) {
            return input
        } else {
            return input.removeRange(1, sub - 10)
        }
    }

    return input
}

fun trimToSixDigits(input: String): String {
    return trimLeadingZeros(input, 6)
}

fun trimToTwelveDigits(input: String): String {
    return trimLeadingZeros(input, 12)
}
