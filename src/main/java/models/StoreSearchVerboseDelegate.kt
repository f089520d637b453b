/*
 * Receives each keyword that StoreSearchVerboseModel decides to search for.
 */
package models

interface StoreSearchVerboseDelegate {
    fun search(keyword: String)
}
