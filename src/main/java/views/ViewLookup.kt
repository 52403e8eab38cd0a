/*
 * Gives the views package the util view lookup under ViewLookup.
 */
package views

typealias ViewLookup = util.ViewFinder
