/*
 * Wraps a list of AntiqueStall entries in one list field.
 */
package com.template.common.data.net

data class AntiqueStallResponse(
        var list: List<AntiqueStall>
)
