/*
 * Turns a NamedDescriptor constraint into a ConstraintViolation2, or null when it holds. Evaluate
 * hands the constraint to dispatchConstraint, which tests its concrete type. That type's own check
 * then runs with the matching dependency: package manager, context, consent store or config store.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager

class ConstraintEvaluator(
   private val appContext: Context,
   private val disclosureService: DisclosureConsentStore,
   private val packageManager: PackageManager,
   private val remoteConfigRepo: ConfigStore,
) {

   fun evaluate(constraint: NamedDescriptor): ConstraintViolation2? {
      return dispatchConstraint(0x69c5, constraint) as ConstraintViolation2?
   }

   private fun dispatchConstraint(i: Int, vararg os: Any?): Any? {
      when (i % (DispatchKeys.getKey() xor 0x316c1988)) {
         1 -> {
            val constraint = os[0] as NamedDescriptor
            // A CriteriaGroup receives this evaluator itself rather than a single dependency.
            if (constraint is CriteriaGroup) return constraint.evaluate(this)
            if (constraint is ApiLevelRange) return constraint.toError()
            if (constraint is DisclosureAccepted) return constraint.requestConsent(disclosureService)
            if (constraint is SystemFeatureRequirement) return constraint.check(packageManager)
            if (constraint is SystemServiceAvailability) return constraint.checkAvailability(appContext)
            if (constraint is PermissionGranted) return constraint.toResult(appContext)
            if (constraint is EntitlementRequiredException) return constraint.disclosureFor(remoteConfigRepo)
            // UnconstrainedApiLevel yields no violation. A descriptor of any type not listed here
            // throws NoWhenBranchMatchedException instead of returning null.
            if (constraint == UnconstrainedApiLevel) return null
            throw NoWhenBranchMatchedException()
         }
      }
      // Reached only when the code's remainder selects no branch.
      return null
   }

   fun invokeByCode(i: Int, vararg os: Any?): Any? {
      return dispatchConstraint(i, *os)
   }
}
