/*
 * Student recommendation details, including learning goals and reading and maths data, as one
 * ParentIntroductionUtils case.
 */
package app.onboarding

data class GetStudentRecommendation(
        val studentId: String,
        val studentName: String,
        val learningLevel: String,
        val learningGoals: List<String>,
        val programPreference: String,
        val readingAndMathsarrayList: ReadingAndMathsArrayList
    ) : ParentIntroductionUtils()
