/*
 * Holds the game's scoring and upkeep constants and the random rules used during play: placing
 * patients on the field, deciding whether a patient dies in or out of hospital, turning a finished
 * game into a score, and checking a record against a level's target. The functions keep no state.
 * They read only the models passed in and draw from kotlin.random.Random, so repeated calls give
 * different results.
 */
package ru.fenrotia.apps.nullpatien

import kotlin.random.Random

import ru.fenrotia.apps.nullpatien.geometry.Point
import ru.fenrotia.apps.nullpatien.models.DiseaseModel
import ru.fenrotia.apps.nullpatien.models.GameModel
import ru.fenrotia.apps.nullpatien.models.LevelModel
import ru.fenrotia.apps.nullpatien.models.RecordModel
import ru.fenrotia.apps.nullpatien.models.WorldModel

object GameHelper {

    const val POINTS_FOR_HEALTHY = 1000
    const val POINTS_PER_DAY = 1
    const val POINTS_FOR_DEAD = 500
    const val POINTS_FOR_HOSPITAL = 300
    const val POINTS_FOR_IMMUNITY = 500
    const val MONEY_PER_PATIENT = 20
    const val HOSPITAL_UPKEEP = 100
    const val QUARANTINE_UPKEEP = 50

    // Builds jittered cell centres of the field, leaving out the two corner areas
    // of hospitalSize cells, then picks n of them at random.
    fun generatePoints(n: Int, worldModel: WorldModel): ArrayList<Point> {
        val hospitalSize = worldModel.hospitalSize
        val list = ArrayList<Point>()
        // The outer loop over cols steps y and the inner loop over rows steps x, so the grid is 16
        // cells wide (x 15 to 465) and 20 tall (y 135 to 705) before jitter.
        val cols = 20
        val rows = 16
        val widthCell = 30f
        val heightCell = 30f
        var y = 120f
        for (i in 0 until cols) {
            var x = 0f
            for (j in 0 until rows) {
                // A cell is dropped if it lies in the hospitalSize-square at high i and low j, or
                // the one at low i and high j. With hospitalSize 2 this keeps 320 - 8 = 312 cells.
                if ((i < cols - hospitalSize || j >= hospitalSize) && (i >= hospitalSize || j < rows - hospitalSize)) {
                    // Each remaining centre moves by -4 to 4 on each axis.
                    var jitterX = 4 - Random.nextInt(9)
                    var jitterY = 4 - Random.nextInt(9)
                    // cells next to a corner area are pushed away from its border
                    if (i == cols - 1 - hospitalSize && j < hospitalSize) {
                        jitterY = -5
                    } else if (i >= cols - hospitalSize && j == hospitalSize) {
                        jitterX = 5
                    } else if (i < hospitalSize && j == rows - 1 - hospitalSize) {
                        jitterX = -5
                    } else if (i == hospitalSize && j >= rows - hospitalSize) {
                        jitterY = 5
                    }
                    list.add(Point(x + widthCell / 2 + jitterX, y + heightCell / 2 + jitterY))
                }
                x += widthCell
            }
            y += heightCell
        }
        val out = ArrayList<Point>()
        // Drawing without replacement keeps points distinct. If n exceeds the cells left,
        // Random.nextInt(0) throws IllegalArgumentException.
        for (i in 0 until n) {
            val id = Random.nextInt(list.size)
            out.add(list[id])
            list.removeAt(id)
        }
        return out
    }

    fun isDead(diseaseModel: DiseaseModel, worldModel: WorldModel, inHospital: Boolean): Boolean {
        // In hospital, death needs every one of hospitalLevel rolls to land below mortality. With
        // mortality 30 and level 2 the chance is 9%. At level 0 the loop is empty and the patient
        // always dies.
        if (inHospital) {
            for (i in 0 until worldModel.hospitalLevel) {
                if (Random.nextInt(100) >= diseaseModel.mortality) return false
            }
            return true
        } else
            return Random.nextInt(100) < diseaseModel.mortality
    }

    /**
     * Score = points + healthy * 1000 + (money * 2) / days, with integer division. Example: 500 +
     * 3 * 1000 + 300 / 10 = 3530. A days value of 0 throws ArithmeticException.
     */
    fun getPoints(gameModel: GameModel): Int {
        val points = gameModel.points
        val healthy = gameModel.healthy * POINTS_FOR_HEALTHY
        val money = gameModel.money * 2
        val day = gameModel.days
        return points + healthy + money / day
    }

    fun completed(level: LevelModel, record: RecordModel): Boolean {
        // Reaching the target exactly counts as completed.
        return record.points >= level.target
    }

}
