package managers.localization

import utilities.LogUtils
import utilities.extensions.TAG

/**
 *
 * A class to deal with messages with string encoded attributes like
 * "This is a {tappable href=http://www.google.com}tappable message{/tappable}"
 *
 *
 */
class LocalizedAttributedString(raw: String) {

    /**
     * Parsing runs once, at construction. textComponents holds each plain run and each tagged run
     * in source order.
     */
    val textComponents: TextComponents = parseIntoBlocks(raw).build()

    private fun parseIntoBlocks(raw: String): TextBlocks {
        val texts = TextBlocks()
        val textParsing = TextParsing()
        // Each brace flushes the pending characters, so "{tappable href=x}tap{/tappable}" yields
        // the items "{tappable href=x}", "tap" and "{/tappable}".
        raw.forEach { textParsing.log(it)?.let { texts.append(it) } }
        // get() never returns null, so the trailing run is always appended, even when it is empty.
        textParsing.get()?.let { texts.append(it) }
        return texts
    }

    /**
     * The attribution pair that SHARED a common attribution block
     *
     * @param text: The text
     * @param attribution: The attribution
     *
     */
    class TextComponent(val text: String, val attribution: Attribution?)

    /**
     * This is a collection that holds the attributed texts as ArrayList<TextComponent>
     *
     */
    class TextComponents {

        val attributedTexts = arrayListOf<TextComponent>()

        fun append(text: String, attribution: Attribution?) {
            attributedTexts.add(TextComponent(text, attribution))
        }

        // todo: cache !
        val all: String
            get() = attributedTexts.joinToString("") { it.text }
    }

    /**
     *
     * This class servers for a temporary TextComponents (raw) collector - AS A BLOCK
     * Therefore you see - append(String)
     *
     */
    class TextBlocks {

        private val texts = arrayListOf<String>()

        fun append(item: String) {
            texts.add(item)
        }

        fun build(): TextComponents = TextComponents().apply {
            rebuildTextsIntoCompactForm().forEach {
                val attribution = if (it.config != null) Attribution(it.config) else null
                append(it.text, attribution)
            }
        }

        private fun rebuildTextsIntoCompactForm(): List<RawTextPair> {

            val pairs = arrayListOf<RawTextPair>()

            var key: String? = null

            var prefix: String? = null

            var content: String? = null
            for (item in texts) {
                when {
                    // With no open key, a bracket item is an opening tag. Otherwise it must close
                    // that key.
                    item.startsWith(OPEN_BRACKETS) -> {

                        // prefix encountered, this prefix should be the prefix for the close prefix
                        if (key != null) {
                            // the close prefix
                            val prefixing = item.drop(1)
                            // A tag met while another is open is skipped and the open key stays in
                            // force, so tags do not nest.
                            if (prefixing.length >= 2 && prefixing.first() != '/') {
                                LogUtils.p(LogUtils.Level.WTF, TAG, "Parsing TextBlocks. This line: $item should be a close block. The / character is missing.")
                                continue
                            }
                            // close prefix with same?
                            val inputPrefix = prefixing.drop(1).dropLast(1)
                            if (inputPrefix != key) {
                                LogUtils.p(LogUtils.Level.WTF, TAG, "Parsing TextBlocks. This line: $item has a close attribute of $inputPrefix. But expecting $key instead")
                                continue
                            }
                            // construct data
                            pairs.add(RawTextPair(prefix, content ?: ""))

                            if (prefix == null || content == null) {
                                LogUtils.p(LogUtils.Level.WTF, TAG, "Parsing TextBlocks. Detect close attributed texts, but the attribution texts is missing.")
                            }

                            // Clean up
                            prefix = null
                            content = null
                            key = null
                        } else {
                            // open prefix, extract key to match close
                            val splits = item.drop(1).split(" ")
                            val inputKey = splits.first()

                            // Remove the trailing close bracket when the key has no attributions, e.g. {xxx}
                            // todo optimize
                            key = if (inputKey.endsWith(CLOSE_BRACKETS)) inputKey.dropLast(1) else inputKey
                            if (item.length <= 2) {
                                LogUtils.p(LogUtils.Level.WTF, TAG, "Detect < and text: $item is less than 3 char. This should not be possible. If it starts with < then it must be ending with >.")
                                continue
                            }
                            // prefix keeps the whole tag body, "tappable href=x", for Attribution
                            // to split again.
                            prefix = item.drop(1).dropLast(1)
                        }
                    }
                    // Between an open and a close tag only the last text item is kept. A tag that
                    // is never closed is never emitted.
                    key != null -> {
                        // has key, prefix imply close
                        content = item
                    }
                    else -> pairs.add(RawTextPair(null, item))
                }
            }
            return pairs
        }

        // This helper might not required to have to build a TextComponents
        private class RawTextPair(val config: String?, val text: String)
    }


    /**
     * An util class to LOG char then construct as {TEXT}
     *
     */
    class TextParsing {

        private val texts = arrayListOf<Char>()

        /**
         * The brace characters are never stored. A stray '}' still wraps the preceding text, so
         * "a}b" produces an opening tag "{a}".
         */
        fun log(char: Char): String? = when (char) {
            OPEN_BRACKETS -> {
                if (texts.size > 0) get() else null // there's no text to parse before the first "{"
            }

            CLOSE_BRACKETS -> {
                if (texts.size > 0) "$OPEN_BRACKETS${get()}$CLOSE_BRACKETS" else null
            }

            else -> {
                texts.add(char)
                null
            }
        }

        fun get(): String? {
            return texts.joinToString("").also { texts.clear() }
        }
    }

    class Attribution(rawConfig: String) {

        private var rawType: String? = null

        private var dict = hashMapOf<String, String>()

        enum class Type { UNKNOWN, TAPPABLE }

        init {
            // Constructing - Config has at least one ingredient
            // rawType + attributions
            rawConfig.split(" ").forEachIndexed { index, item ->
                // rawType is at the 0 position
                if (index == 0) rawType = item else parseAttributions(item)
            }
        }

        /** Public access to attribution info */

        val type: Type
            get() {
                // Only the exact word "tappable" is recognised. Anything else, including other
                // casing, is UNKNOWN.
                return when (rawType) {
                    "tappable" -> Type.TAPPABLE
                    else -> Type.UNKNOWN
                }
            }

        val href: String?
            get() = dict["href"]

        /** Util method */

        private fun parseAttributions(attribution: String) {
            // Only the first '=' separates key from value, so a value may itself hold '=', e.g.
            // a link whose query has "a=b".
            attribution.split("=", limit = 2).let {
                when (it.size) {
                    2 -> {
                        dict[it[0]] = it[1]
                    }
                    else -> {
                        LogUtils.p(LogUtils.Level.WTF, TAG, "Attribution: $attribution does not adapt to format key=value. This should not be possible. Please check the raw string in the translation file.")
                    }
                }
            }
        }
    }

    companion object {
        const val OPEN_BRACKETS = '{'
        const val CLOSE_BRACKETS = '}'
    }
}
