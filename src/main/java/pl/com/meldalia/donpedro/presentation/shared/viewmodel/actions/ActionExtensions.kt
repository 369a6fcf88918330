/*
 * Lets an action with a Unit parameter run without passing Unit explicitly.
 */
package pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions

fun <T> UseCaseAction<Unit, T>.executeNoArg() {
    execute(Unit)
}
