/*
 * Implements `StudentRepository` against `MobileApiService`, with the access token read from the
 * saved SSO details. Each method throws `MissingSessionException` before any network call when
 * that token is null or blank. Each also throws `HttpException` on a non-success response.
 * `addStudent` sends a `students` resource and returns the new id. `createPersonalisedProfile`
 * translates display labels from `ReadingAndMathsArrayList` into API keys by their position in the
 * arrays. `getStudentProfile` does the reverse for the program, mapping product codes back to
 * "reading" or "maths". The two profile methods turn the response into a `StudentRecommendation`.
 */
package app.subscription

import app.onboarding.ReadingAndMathsArrayList
import app.session.SessionJobBuilder
import app.subscription2.StudentRecommendation
import com.velnevo.readingeggs.android.domain.model.api.jsonApi.Request
import com.velnevo.readingeggs.android.domain.model.api.jsonApi.Shared
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.AddStudent
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.PersonalisedOnboarding
import talvonex.StudentDetails
import app.api.MobileApiService
import app.errors.MissingSessionException
import retrofit2.HttpException

class StudentRemoteDataSource(
    private val mobileApiService: MobileApiService,
    private val userSessionManager: SessionJobBuilder
) : StudentRepository {

    override suspend fun addStudent(
        parentId: String,
        addStudentRequest: StudentDetails
    ): String {
        val token = userSessionManager.readSsoDetails()?.accessToken
        if (token.isNullOrBlank()) throw MissingSessionException
        // Wraps the first name and year of birth as attributes of a data object typed "students"
        // inside the request body.
        val requestBody = Request.Body<AddStudent.Request, Any>(
            Shared.Data(
                attributes = AddStudent.Request(
                    addStudentRequest.firstName,
                    addStudentRequest.yearOfBirth
                ),
                type = "students"
            )
        )
        val addStudentResponse = mobileApiService.addStudent(
            token,
            parentId,
            requestBody
        )
        if (!addStudentResponse.raw().isSuccessful) throw HttpException(addStudentResponse)
        // A missing body, data or id yields an empty string rather than an exception, so callers
        // must treat "" as no id.
        return addStudentResponse.body()?.data?.id ?: ""
    }

    override suspend fun createPersonalisedProfile(
        studentId: String,
        studentName: String,
        selectedProgram: String,
        selectedGoals: List<String>,
        selectedLearningLevel: String,
        readingAndMathsArrays: ReadingAndMathsArrayList
    ): StudentRecommendation {
        val token = userSessionManager.readSsoDetails()?.accessToken
        if (token.isNullOrBlank()) throw MissingSessionException

        // Matches `selectedLearningLevel` against the label at each of the first three positions.
        // Example: if it equals `readingLevelArray[1]`, the result is "early_learner". Any program
        // other than "reading" uses the maths arrays. The level arrays need at least three entries
        // or indexing fails. An unmatched label gives null.
        val levelType  = when (selectedProgram) {
            "reading" -> {
                val readingLevel = readingAndMathsArrays.readingLevelArray
                mapOf(
                    readingLevel[0] to "eggsplorer",
                    readingLevel[1] to "early_learner",
                    readingLevel[2] to "early_reader"
                )[selectedLearningLevel]
            }
            else -> {
                val mathsLevel = readingAndMathsArrays.mathsLevelArray
                mapOf(
                    mathsLevel[0] to "adventurer",
                    mathsLevel[1] to "early_learner",
                    mathsLevel[2] to "early_number_hero"
                )[selectedLearningLevel]
            }
        }
        // Goals keep the order of `selectedGoals`; labels with no mapping are dropped, and a
        // repeated label adds its key again.
        val goals = mutableListOf<String>()
        if (selectedProgram == "reading") {
            val readingGoals = readingAndMathsArrays.readingGoalsArray

            // Only positions that exist in the reading goals array get a mapping, so a shorter
            // array simply yields fewer keys.
            val goalMap = buildMap {
                // Safe mapping if array might be smaller
                readingGoals.getOrNull(0)?.let { put(it, "ready_for_school") }
                readingGoals.getOrNull(1)?.let { put(it, "teaching_child_to_read") }
                readingGoals.getOrNull(2)?.let { put(it, "learning_difficulty") }
                readingGoals.getOrNull(3)?.let { put(it, "homeschooling") }
            }

            selectedGoals.forEach { goal ->
                goalMap[goal]?.let { goals.add(it) }
            }

        } else {
            val mathsGoals = readingAndMathsArrays.mathsGoalsArray
            // Positions 0 to 2 must exist. When position 3 is absent its key is null, which no
            // `String` in `selectedGoals` can equal, so "homeschooling" is never produced. If two
            // labels are equal, the later pair wins.
            val goalMap = mapOf(
                mathsGoals[0] to "ready_for_school",
                mathsGoals[1] to "teaching_child_mathematics",
                mathsGoals[2] to "learning_difficulty",
                mathsGoals.getOrNull(3) to "homeschooling"
            )
            selectedGoals.forEach { goal ->
                goalMap[goal]?.let { goals.add(it) }
            }

        }
        val profileRequest = PersonalisedOnboarding.Request(
            selectedProgram,
            goals,
            levelType ?: ""
        )
        val response = mobileApiService.personalisedOnboarding(
            token,
            studentId,
            profileRequest
        )
        if (!response.raw().isSuccessful){
            throw HttpException(response)
        }
        // A successful response with no body is rejected with a plain `Exception`.
        val profile = response.body() ?: throw Exception("No student recommendation returned")
        return StudentRecommendation(
            studentId = studentId,
            studentName = studentName,
            programSelected = selectedProgram,
            title = profile.recommendationDisplay.title,
            subtitle = profile.recommendationDisplay.subtitle,
            characterAnimation = profile.recommendationDisplay.characterAnimation,
            studentLandingUrl = profile.studentLandingUrl
        )
    }

    override suspend fun getStudentProfile(studentId: String): StudentRecommendation? {
        val token = userSessionManager.readSsoDetails()?.accessToken
        if (token.isNullOrBlank()) throw MissingSessionException
        val response = mobileApiService.getStudent(
            authToken = token,
            studentId = studentId
        )
        if (!response.raw().isSuccessful){
            throw HttpException(response)
        }
        val profile = response.body() ?: throw Exception("No student recommendation returned")
        // Product "READINGEGGS" or "REJR" maps to "reading" and "MATHSEEDS" to "maths". Any other
        // or missing product becomes "", and each missing display field or landing URL also
        // defaults to "".
        return StudentRecommendation(
            studentId = studentId,
            studentName = profile.name,
            programSelected = when(profile.programLevel?.recommendationDisplay?.product){
                "READINGEGGS", "REJR" -> "reading"
                "MATHSEEDS" -> "maths"
                else -> null
            } ?: "",
            title = profile.programLevel?.recommendationDisplay?.title ?: "",
            subtitle = profile.programLevel?.recommendationDisplay?.subtitle ?: "",
            characterAnimation = profile.programLevel?.recommendationDisplay?.characterAnimation ?: "",
            studentLandingUrl = profile.programLevel?.studentLandingUrl ?: ""
        )
    }
}
