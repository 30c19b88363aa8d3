// Stand-in for WorkManager's start-stop token.
package androidx.work.impl

class StartStopToken(val workSpecId: String)
