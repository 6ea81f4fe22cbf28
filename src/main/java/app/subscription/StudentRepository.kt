/*
 * Suspend calls for students: adding one under a parent returns a String, building a personalised
 * profile from the program, goals, level and reading and maths arrays returns a recommendation,
 * and fetching a profile may yield null.
 */
package app.subscription

import app.onboarding.ReadingAndMathsArrayList
import app.subscription2.StudentRecommendation
import talvonex.StudentDetails

/**
 * Student calls against the mobile API; implemented by [StudentRemoteDataSource].
 */
interface StudentRepository {
    suspend fun addStudent(parentId: String, addStudentRequest: StudentDetails): String

    suspend fun createPersonalisedProfile(
        studentId: String,
        studentName: String,
        selectedProgram: String,
        selectedGoals: List<String>,
        selectedLearningLevel: String,
        readingAndMathsArrays: ReadingAndMathsArrayList
    ): StudentRecommendation

    suspend fun getStudentProfile(studentId: String): StudentRecommendation?
}
