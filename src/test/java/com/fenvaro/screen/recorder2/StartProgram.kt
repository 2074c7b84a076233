package com.fenvaro.screen.recorder2

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

/**
 * The program's start: `mvn -q -B test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.fenvaro.screen.recorder2.StartProgram -Dphone.steps="click:tv_next back"`.
 * Robolectric needs its JUnit runner to build the sandbox, so main() runs the one test below.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun run() {
        val phone = Phone.start().show("start")
        for (step in System.getProperty("phone.steps", "").split(" ").filter { it.isNotBlank() }) {
            phone.step(step).show(step)
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            if (args.isNotEmpty()) System.setProperty("phone.steps", args.joinToString(" "))
            val result = JUnitCore.runClasses(StartProgram::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
