package ru.fenrotia.apps.nullpatien.models

import ru.fenrotia.apps.nullpatien.GameHelper

/**
 * Counts of one epidemic. Every patient is in exactly one of healthy, latent, infected, dead and
 * immunity, so the five always add up to total.
 */
class GameModel(val total: Int, val target: Int) {

    /**
     * Every patient starts healthy; the moves below only shift counts between the five, so their
     * sum stays total.
     */
    var healthy: Int = total
        private set

    var latent: Int = 0
        private set

    var infected: Int = 0
        private set

    var dead: Int = 0
        private set

    var immunity: Int = 0
        private set

    var points: Int = 0
        private set

    var money: Int = 0
        private set

    var velocityCost: Int = 5000
        private set

    var velocityBonus: Int = 0
        private set

    private var mDays = 0

    val days: Int
        get() = mDays

    fun setDays(days: Int) {
        mDays = days
    }

    /**
     * No bounds are checked: each move assumes its source count is above zero, so callers keep the
     * order healthy, latent, infected.
     */
    fun addLatent() {
        healthy--
        latent++
    }

    fun addInfected() {
        latent--
        infected++
    }

    fun addDead() {
        infected--
        dead++
        points -= GameHelper.POINTS_FOR_DEAD
    }

    fun addImmunity() {
        infected--
        immunity++
        points += GameHelper.POINTS_FOR_IMMUNITY
    }

    fun addHospitalPoints() {
        points += GameHelper.POINTS_FOR_HOSPITAL
    }

    fun addPoints() {
        points += GameHelper.POINTS_PER_DAY
    }

    /**
     * A day's income: healthy and immune patients earn, hospital and quarantine places cost their
     * upkeep.
     */
    fun addMoney(inHospital: Int, inQuarantine: Int) {
        // With 9 earning patients, one in hospital and two in quarantine: 9 * 20 - 100 - 2 * 50 =
        // -20.
        money += (healthy + immunity) * GameHelper.MONEY_PER_PATIENT -
                inHospital * GameHelper.HOSPITAL_UPKEEP - inQuarantine * GameHelper.QUARANTINE_UPKEEP
    }

    /**
     * No balance check here; money may go below zero.
     */
    fun pay(amount: Int) {
        money -= amount
    }

    /**
     * Each purchase costs twice the one before.
     */
    fun buyVelocity() {
        // The current price is paid before it doubles: 5000, then 10000, then 20000.
        pay(velocityCost)
        velocityBonus++
        velocityCost *= 2
    }
}
