/*
 * Checks that FlowFacade.distinctUntilChanged drops only repeats in a row: 1,1,2,2,1 collects to
 * 1,2,1, and the last 1 stays because it follows a 2.
 */
package oa

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowFacadeTest {

    @Test
    fun distinctUntilChangedDropsRepeatsInARow() {
        val flow = FlowFacade.distinctUntilChanged(flowOf(1, 1, 2, 2, 1))
        assertEquals(listOf(1, 2, 1), runBlocking { flow.toList() })
    }
}
