package br.com.seldetra.BancoDeDados;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BaseBanco {
    private SQLiteDatabase bancoDados;
    private String sBanco = "dbfav";

    /**
     * Método responsável em abrir o banco de dados indicado no cabeçalho da
     * Classe
     */
    public void abrirBanco(Context context) {
        if (bancoDados != null) {
            if (!bancoDados.isOpen()) {
                bancoDados = context.openOrCreateDatabase(sBanco, Context.MODE_PRIVATE, null);
            }
        } else {
            bancoDados = context.openOrCreateDatabase(sBanco, Context.MODE_PRIVATE, null);
        }
    }

    /**
     * Método responssável por receber os parâmetros e adicionar um nova coluna
     * na tabela de Banco de Dados, verificando se a coluna já existe na tabela
     *
     * @param sTabela   String -> Nome da tabela onde sera modificada
     * @param sColuna   String -> Nome da columa que sera inserida na tabela
     * @param sTipo     String -> Nome do tipo de classificação da coluna
     * @param sPadrao   String -> resultado padrão da coluna
     */
    public void adicionarNovaColuna(String sTabela, String sColuna, String sTipo, String sPadrao) {
        if (!existeColunaNaTabela(this.bancoDados, sTabela, sColuna)) {
            String sPadraoSql = "";

            if (!sPadrao.isEmpty()) {
                sPadraoSql = " DEFAULT " + sPadrao;
            }
            String sql = "ALTER TABLE " + sTabela + " ADD COLUMN " + sColuna
                    + " " + sTipo + sPadraoSql;
            this.bancoDados.execSQL(sql);
        }
    }

    /**
     * Método responsável por validar se a coluna desejada ja existe na tabela
     * do banco de dados
     *
     * @param pBancoDados SQLiteDatabase -> variável com o SQLiteDatabase do banco de dados
     * @param pStrTabela  String -> Nome da tabela onde sera verificado
     * @param pStrColuna  String -> Nome da columa que sera pesquisada na tabela
     */
    private boolean existeColunaNaTabela(SQLiteDatabase pBancoDados, String pStrTabela, String pStrColuna) {
        try {
            String sql = "SELECT * FROM " + pStrTabela + " LIMIT 0";
            Cursor dbCursor = pBancoDados.rawQuery(sql, null);
            int coluna = dbCursor.getColumnIndex(pStrColuna);
            dbCursor.close();

            if (coluna != -1) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Metodo responsável por fechar e banco de dados para poder ser aberto
     * novamente se for preciso
     */
    public void fechaBanco() {
        if (bancoDados == null) {
            return;
        }
        try {
            bancoDados.close();
        } catch (Exception ex) {
        }

    }

    /**
     * Método responsável por executar os scripts SQL recebidos como parametros
     *
     * @param sSql String com o comando SQL para ser executado
     */
    public void executarSQL(String sSql) {
        try {
            bancoDados.execSQL(sSql);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Propriedade de retonar o objeto do bnaco de dados para as tabelas
     *
     * @return SQLiteDatabase -> recebe o objeto SQLiteDatabase criado na classe
     */
    public SQLiteDatabase getBancoDados() {
        return bancoDados;
    }
}
