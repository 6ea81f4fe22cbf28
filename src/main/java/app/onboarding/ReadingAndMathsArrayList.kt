/*
 * Groups four string lists: reading and maths levels, and reading and maths goals.
 */
package app.onboarding

data class ReadingAndMathsArrayList(
    val readingLevelArray: List<String>,
    val mathsLevelArray: List<String>,
    val readingGoalsArray: List<String>,
    val mathsGoalsArray: List<String>,
)
