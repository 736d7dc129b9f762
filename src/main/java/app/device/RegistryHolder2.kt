package app.device

class RegistryHolder2 {
    companion object Log2 {
        // 注册表，保存所有注册的 LogJournal 实例
        val registry: MutableList<LogJournal> = ArrayList<LogJournal>()

        /**
         * Runs on first companion access, adding every journal from PendingMessages.journals.
         */
        init {
            for (journal in PendingMessages.journals) addJournal(journal)
        }

        fun addJournal(journal: LogJournal) {
            registry.add(journal)
        }
    }
}
