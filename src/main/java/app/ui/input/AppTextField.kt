/*
 * Stacks a label, a gap sized by the theme, a single-line outlined field and, on error, a fixed
 * message. isPassword drives two things at once: masking and the Password keyboard. Every other
 * field gets the Email keyboard, whatever it holds. isError also drives two things: the field's
 * error colouring and the message below it. That message is always the same resource, so callers
 * cannot pass their own text.
 */
package app.ui.input

import com.velnevo.readingeggs.android.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.compose.LocalAppColors
import app.compose.LocalAppDimensions

/**
 * A labelled text field in the shape of the compiled labeledTextField: the [label] above a
 * full-width outlined field with [placeholder] as its hint, a masked value for a password, an
 * email or password keyboard, and the field error text (R.string.text_field_error) below when [isError].
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: AnnotatedString,
    placeholder: String,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    isPassword: Boolean = false,
    enabled: Boolean = true
) {
    val colors = LocalAppColors.current
    Column(modifier = modifier.fillMaxWidth()) {
        // The label is an AnnotatedString, so spans from the caller keep their own styles.
        // Unstyled parts take the theme's label colour, a packed long read through toULong.
        Text(label, color = Color(colors.labelTextColor.toULong()), style = MaterialTheme.typography.labelLarge)
        // marginExtraSmall is a plain number from the dimensions, turned into dp here.
        Spacer(modifier = Modifier.height(LocalAppDimensions.current.marginExtraSmall.dp))
        // When enabled is false, the field is greyed and typing is blocked. The 10 dp corners
        // match PrimaryButton's.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            placeholder = { Text(placeholder) },
            isError = isError,
            visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(keyboardType = if (isPassword) KeyboardType.Password else KeyboardType.Email),
            singleLine = true,
            shape = RoundedCornerShape(10.dp)
        )
        // The message takes its colour from a colour resource rather than from the app colours
        // used for the label.
        if (isError) {
            Text(
                stringResource(R.string.text_field_error),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.text_field_error),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
