/*
 * Holds a level's number, its disease and a target value.
 */
package ru.fenrotia.apps.nullpatien.models

class LevelModel(val level: Int, val disease: DiseaseModel, val target: Int) { }
